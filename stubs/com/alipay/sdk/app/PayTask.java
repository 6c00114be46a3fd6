// Stand-in for the Alipay SDK (com.alipay.sdk.app): no billing here, so every payment answers
// unpaid, as when the user backs out of the Alipay screen.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Returns a HashMap (Serializable): resultStatus "6001" (cancelled by the user), memo, result "". */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
