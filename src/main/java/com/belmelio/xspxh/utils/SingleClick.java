/*
 * Flags clicks that come within 1000 ms of the previous checked click.
 */
package com.belmelio.xspxh.utils;

/**
 * @Summary：防止狂点击 1s内不允许重复点击
 */
public class SingleClick {

    private static final int DEFAULT_TIME = 100 * 10;
    private static long lastTime;

    /**
     * 判断是否点击过快
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // lastTime is shared by all callers and is updated even on fast clicks, so clicks at 0,
        // 800 and 1600 ms all count as fast.
        boolean isFast = currentTime - lastTime <= DEFAULT_TIME;
        lastTime = currentTime;
        return isFast;
    }
}
