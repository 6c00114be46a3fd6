package com.belmelio.xspxh.base.iview;

/**
 * Common part of every view callback: a failed request ends here.
 */
public interface IBaseView {
    void showError(Throwable e);
}
