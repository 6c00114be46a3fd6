package com.belmelio.xspxh;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * MyApp as each test starts it (robolectric.properties names it). On a device every start is a new
 * process; here one JVM starts the app for every test and keeps Glide's one-time tag id, so it is
 * cleared first, as a new process has it, before MyApp sets it again.
 */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
                Field field = ViewTarget.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("tagId") ? null : false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
