/*
 * Shows a three-slide intro on white and sends the user on to MainActivity. When the first-start
 * flag read through SPUtils is false, the slides are still built, but the activity opens
 * MainActivity and finishes at once. Skip and Done both let AppIntro handle the press first, then
 * open MainActivity.
 */
package com.belmelio.xspxh.module.other;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.module.MainActivity;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.SPUtils;

public class GuideActivity extends AppIntro {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColorNoTranslucent(this, Color.parseColor("#88888888"));
        addSlide(AppIntroFragment.newInstance("", "", R.mipmap.pic_guide_1,
                Color.WHITE));
        addSlide(AppIntroFragment.newInstance("", "", R.mipmap.pic_guide_2,
                Color.WHITE));
        addSlide(AppIntroFragment.newInstance("", "", R.mipmap.pic_guide_3,
                Color.WHITE));

        // Override bar/separator color.
        setBarColor(Color.WHITE);
        setVibrate(false);
        setIndicatorColor(Color.parseColor("#FF318FE7"), Color.LTGRAY);
        setColorDoneText(Color.parseColor("#FF666666"));
        setColorSkipButton(Color.parseColor("#FF666666"));
        setSeparatorColor(Color.WHITE);

        setDoneText("进入");
        setSkipText("跳过");

        // Later starts (MainActivity clears the flag) go straight to MainActivity.
        if (!new SPUtils(this, "first_start").getBoolean("is_first_start", true)) {
            ActivityManagerUtil.startActivity(this, MainActivity.class, null);
            finish();
        }
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        ActivityManagerUtil.startActivity(GuideActivity.this, MainActivity.class, null);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        ActivityManagerUtil.startActivity(GuideActivity.this, MainActivity.class, null);
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    @Override
    protected void onStop() {
        // Finishing on every stop takes the intro off the back stack once another screen covers
        // it, so Back from MainActivity does not return here.
        super.onStop();
        finish();
    }
}
