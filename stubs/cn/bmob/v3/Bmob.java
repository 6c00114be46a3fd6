// Stand-in for the Bmob SDK (cn.bmob.v3): there is no Bmob cloud here, so initialising needs nothing.
package cn.bmob.v3;

import android.content.Context;

public class Bmob {

    public static void initialize(Context context, String appId) {
    }
}
