// Stand-in for the AMap map SDK (com.amap.api.maps): a plain view holding one AMap; a tap on it is a
// map click. No map tiles are drawn, so the lifecycle calls have nothing to do.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final AMap map;

    public TextureMapView(Context context) {
        this(context, new AMapOptions());
    }

    public TextureMapView(Context context, AMapOptions options) {
        super(context);
        map = new AMap(options.camera);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        setOnClickListener(v -> map.click());
    }

    /** Fills the room the parent gives, as a map does, though it has no content to wrap. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
