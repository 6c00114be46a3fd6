/*
 * Collects what the presenters push to their views in one shared slot. Every callback, errors
 * included, stores its argument in reply. next() waits for that slot to fill, empties it, and
 * returns or throws what it held, so a test calls one presenter method and then next() once.
 */
package com.belmelio.xspxh.presenter;

import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.entity.*;
import com.belmelio.xspxh.network.IView;

/** The view side of the presenters under test: keeps each reply until the test takes it. */
class Replies implements IView.ISendSmsCodeView, IView.IRegisterView, IView.ILoginView, IView.ISmsLoginView,
        IView.IReSetPassword, IView.IChangeUserInfo, IView.IGetUserInfo, IView.IAddressAdd, IView.IAddressAll,
        IView.IAddressSetDefault, IView.IAddressDel, IView.IPickUp, IView.IOrderFast, IView.IOrderList,
        IView.IOrderDetail, IView.IOrderCancel, IView.IOrderConfirm {
    /**
     * Holds one pending reply at a time; a second callback before next() overwrites the first.
     */
    private Object reply;

    /** Runs the main looper until the next reply arrives and hands it over. */
    @SuppressWarnings("unchecked")
    <T> T next() throws Exception {
        TestSupport.waitFor(() -> reply != null);
        Object r = reply;
        // Clearing the slot makes the following next() wait for a fresh reply instead of returning
        // this one again.
        reply = null;
        // A reply from showError fails the test here, with the presenter's throwable kept as the
        // cause.
        if (r instanceof Throwable) throw new AssertionError((Throwable) r);
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException at the
        // caller's assignment.
        return (T) r;
    }

    @Override public void showError(Throwable e) { reply = e; }
    @Override public void smsCode(SendSmsCodeM r) { reply = r; }
    @Override public void register(RegisterM r) { reply = r; }
    @Override public void loginSuccess(LoginM r) { reply = r; }
    @Override public void smsLogin(SmsLoginM r) { reply = r; }
    @Override public void resetPassword(ReSetPasswordM r) { reply = r; }
    @Override public void onChangeResult(ChangeUserInfoM r) { reply = r; }
    @Override public void loadUserInfo(UserInfoM r) { reply = r; }
    /**
     * The boolean is boxed, so a false result is still non-null and counts as a reply.
     */
    @Override public void onAddressAppend(boolean r) { reply = r; }
    @Override public void loadAddressAll(AddressAllM r) { reply = r; }
    @Override public void setDefault(boolean r) { reply = r; }
    @Override public void delResult(boolean r) { reply = r; }
    @Override public void pickUp(PickUpM r) { reply = r; }
    @Override public void fastOrder(FastOrderM r) { reply = r; }
    @Override public void listOrder(OrderListM r) { reply = r; }
    @Override public void orderDetail(OrderDetailM r) { reply = r; }
    @Override public void orderCancel(OrderCancelM r) { reply = r; }
    @Override public void orderConfirm(OrderConfirmM r) { reply = r; }
}
