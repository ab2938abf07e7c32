/*
 * Adds nothing of its own; all behaviour comes from WXCallbackActivity.
 */
package com.quadavio.sop.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
