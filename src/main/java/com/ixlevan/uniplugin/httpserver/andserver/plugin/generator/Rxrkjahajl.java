package com.ixlevan.uniplugin.httpserver.andserver.plugin.generator;

/**
 * Declares no members and cannot be subclassed.
 */
public final class Rxrkjahajl {
}
