/*
 * Carries only an AndServer AppInfo annotation naming the plugin's package.
 */
package com.ixlevan.uniplugin.httpserver.andserver.plugin.generator;

import com.yanzhenjie.andserver.annotation.AppInfo;

@AppInfo("com.ixlevan.uniplugin.httpserver")
public final class Rxrkjahajl {
}
