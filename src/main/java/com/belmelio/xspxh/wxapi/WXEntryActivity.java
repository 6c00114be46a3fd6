package com.belmelio.xspxh.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信授权登录activity 返回
 */

public class WXEntryActivity extends WXCallbackActivity{




}
