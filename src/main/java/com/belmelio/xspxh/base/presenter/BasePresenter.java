package com.belmelio.xspxh.base.presenter;

import android.content.Context;

/**
 * Base of the presenters; each keeps its own view and dialog.
 */
public abstract class BasePresenter {
    protected Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public abstract Throwable doError(Throwable e);
}
