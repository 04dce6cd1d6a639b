/*
 * Inherits all its behaviour from the Umeng WeChat callback activity and adds nothing.
 */
package com.telravex.healthrecord.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
