// Stand-in for the UMeng WeChat callback screen (com.umeng.socialize.weixin.view): WeChat never
// calls back here, so if it is opened it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
