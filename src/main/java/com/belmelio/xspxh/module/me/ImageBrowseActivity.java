/*
 * Full-screen image viewer. onCreate loads the URL from the intent extra through
 * GlideLoader.loadNet with two drawable options, and a tap on the image finishes the screen. It
 * also closes on an ActivityFinishBus with code 1 while registered with EventBus.
 */
package com.belmelio.xspxh.module.me;

import android.os.Bundle;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.utils.loader.GlideLoader;
import com.belmelio.xspxh.utils.loader.ILoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The image of the extra "imageUrl" full screen; a tap closes it. An empty URL shows the error image.
 */
public class ImageBrowseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        EventBus.getDefault().register(this);
        ImageView imageView = (ImageView) findViewById(R.id.imageBrowse_iv);
        // getStringExtra gives null when the caller put no "imageUrl". What is drawn then is left
        // to the loader and the two drawables in Options.
        new GlideLoader().loadNet(imageView, getIntent().getStringExtra("imageUrl"),
                new ILoader.Options(R.drawable.icon_loding, R.mipmap.ic_launcher_xsp));
        imageView.setOnClickListener(v -> finish());
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        if (finishBus.getCode() == 1 && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
