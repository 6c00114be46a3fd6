/*
 * Adapts Android's three-callback TextWatcher to a single callback that receives the text after
 * each change.
 */
package com.belmelio.xspxh.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that hands the new text to one callback on every change.
 */
public class TextChange implements TextWatcher {
    private final AddTextListener listener;

    public TextChange(AddTextListener listener) {
        this.listener = listener;
    }

    /**
     * The before-change and after-change hooks are left empty. Only onTextChanged forwards to the
     * listener.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the full current text, not just the changed part. A null listener would throw on
        // every edit.
        listener.onTextListener(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface AddTextListener {
        void onTextListener(CharSequence s);
    }
}
