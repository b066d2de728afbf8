/*
 * Empty activity; all of its behaviour comes from the inherited WeChat OAuth callback base class.
 */
package uni.UNI534DA40.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
