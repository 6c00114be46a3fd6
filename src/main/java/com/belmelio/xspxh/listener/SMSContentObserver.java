package com.belmelio.xspxh.listener;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store and hands the 6-digit code of the newest inbox message to the listener on
 * the UI thread (needs READ_SMS; without it nothing happens).
 */
public class SMSContentObserver extends ContentObserver {
    private static final Pattern CODE = Pattern.compile("\\d{6}");
    private final Activity activity;
    private final OnCodeListener listener;
    /**
     * One message fires several changes; each code is handed on once.
     */
    private String lastCode;

    public SMSContentObserver(Activity activity, Handler handler, OnCodeListener listener) {
        super(handler);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        String body = null;
        try (Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, null, null, "date desc")) {
            if (cursor != null && cursor.moveToFirst()) {
                body = cursor.getString(0);
            }
        } catch (SecurityException e) {
            return;
        }
        String code = findCode(body);
        if (code != null && !code.equals(lastCode)) {
            lastCode = code;
            activity.runOnUiThread(() -> listener.onCode(code));
        }
    }

    /**
     * The first run of six digits in the text, or null.
     */
    static String findCode(String body) {
        if (body == null) {
            return null;
        }
        Matcher matcher = CODE.matcher(body);
        return matcher.find() ? matcher.group() : null;
    }

    public interface OnCodeListener {
        void onCode(String code);
    }
}
