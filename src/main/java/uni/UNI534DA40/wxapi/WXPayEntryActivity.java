/*
 * Empty activity; all of its behaviour comes from the inherited WeChat payment callback base
 * class.
 */
package uni.UNI534DA40.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
