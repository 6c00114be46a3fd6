// Stand-in for FinestWebView (com.thefinestartist.finestwebview.FinestWebView): show(url) opens
// FinestWebViewActivity on that url.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

/**
 * Builder holds a status bar colour; show(url) starts FinestWebViewActivity with it and the url.
 */
public class FinestWebView {

    public static class Builder {
        private final Activity activity;
        private int statusBarColorRes;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder statusBarColorRes(int colorRes) {
            statusBarColorRes = colorRes;
            return this;
        }

        public void show(String url) {
            activity.startActivity(new Intent(activity, FinestWebViewActivity.class)
                    .putExtra(FinestWebViewActivity.EXTRA_URL, url)
                    .putExtra(FinestWebViewActivity.EXTRA_STATUS_BAR_COLOR_RES, statusBarColorRes));
        }
    }
}
