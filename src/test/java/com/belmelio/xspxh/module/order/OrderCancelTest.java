/*
 * Drives the order-cancel screen through Robolectric against a backend started fresh in setUp,
 * where one logged-in user places a single order with an empty remark. Each test opens
 * OrderCancelActivity for that order, picks a reason radio button, submits, answers the
 * MaterialDialog through the Orders helpers, and then reads the order back from the server to
 * check its state and cancel_reason. The first test reaches the screen from the ongoing-orders
 * row, as a user does, so it can also check that both lists reload; the others build the activity
 * directly with an orderId extra.
 */
package com.belmelio.xspxh.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderCancelTest {
    private BackendServer server;
    private int userId;
    /**
     * The one order placed in setUp; order() reads index 0 of the user's orders, which is this
     * order only while no test places another.
     */
    private int id;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        userId = Orders.user(server);
        // The order starts in state "1", which noReasonChosenIsRefused relies on when it checks
        // that nothing changed.
        id = Orders.place(userId, Orders.address(userId), "");
    }

    /** A chosen reason cancels the order in the backend and the order list reloads. */
    @Test
    public void chosenReasonCancelsAndTheListReloads() throws Exception {
        OrderFragment orders = Orders.openOrdersTab();
        XRecyclerView ongoing = Orders.list(orders, 0);
        // The list fills only after the backend answers, so the row cannot be clicked until the
        // adapter holds it.
        TestSupport.waitFor(() -> Orders.rows(ongoing) == 1);
        TestSupport.click(Orders.withText(Orders.row(ongoing, 0), "取消订单"));
        // Robolectric records the started intent instead of launching it, so the activity is built
        // from that intent to keep the extras the row put in.
        Intent intent = shadowOf(orders.getActivity()).getNextStartedActivity();
        OrderCancelActivity cancel = Robolectric.buildActivity(OrderCancelActivity.class, intent).setup().get();

        // rb2 is the reason the backend then stores as the cancel_reason asserted below.
        TestSupport.click(cancel, R.id.rb2);
        TestSupport.click(cancel, R.id.tvCommit);
        Orders.confirm();
        // The screen finishes only after the backend reports success, so this waits for the
        // request to complete.
        TestSupport.waitFor(cancel::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        // "0" is the cancelled state.
        assertEquals("0", order().get("state"));
        assertEquals("地址填写错误", order().get("cancel_reason"));
        // The cancelled order leaves the ongoing list and appears in the finished one, so both
        // tabs must have reloaded; the empty message lives in the StateLayout that is the list's
        // parent.
        TestSupport.waitFor(() -> Orders.state((View) ongoing.getParent()).equals("暂无数据")
                && Orders.rows(Orders.list(orders, 1)) == 1);
    }

    /** The other reason takes the typed text; blank text is refused before any dialog. */
    @Test
    public void typedReasonMustNotBeBlank() throws Exception {
        OrderCancelActivity cancel = open();
        EditText input = (EditText) cancel.findViewById(R.id.etInput);
        // rb5 is the reason that shows the text field.
        TestSupport.click(cancel, R.id.rb5);
        assertEquals(View.VISIBLE, input.getVisibility());
        // Whitespace alone counts as blank, so the typed text is trimmed before the check.
        input.setText("  ");
        TestSupport.click(cancel, R.id.tvCommit);
        assertEquals("请输入取消理由", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any dialog or request, so the screen stays open.
        assertFalse(cancel.isFinishing());

        input.setText("衣服找到了");
        TestSupport.click(cancel, R.id.tvCommit);
        Orders.confirm();
        TestSupport.waitFor(cancel::isFinishing);
        assertEquals("衣服找到了", order().get("cancel_reason"));
    }

    @Test
    public void noReasonChosenIsRefused() throws Exception {
        OrderCancelActivity cancel = open();
        // Submitting with no radio button checked.
        TestSupport.click(cancel, R.id.tvCommit);
        assertEquals("请选择取消理由", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order().get("state"));
    }

    /** Once the shop has taken the order (state 2) the backend refuses and the screen stays. */
    @Test
    public void aTakenOrderCannotBeCancelled() throws Exception {
        // The state is changed before the screen opens, so the refusal comes from the backend, not
        // from the screen.
        server.setOrderState(id, 2);
        OrderCancelActivity cancel = open();
        TestSupport.click(cancel, R.id.rb1);
        TestSupport.click(cancel, R.id.tvCommit);
        Orders.confirm();
        // The toast follows the server reply, so the test waits for that exact text instead of
        // reading the latest toast at once.
        TestSupport.waitFor(() -> "商家已接单，无法取消订单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cancel.isFinishing());
        assertEquals("2", order().get("state"));
    }

    /** "不取消了" closes the screen and leaves the order. */
    @Test
    public void declineClosesWithoutCancelling() throws Exception {
        OrderCancelActivity cancel = open();
        TestSupport.click(cancel, R.id.rb1);
        TestSupport.click(cancel, R.id.tvCommit);
        // The negative button is "不取消了"; it finishes the screen at once without a request.
        TestSupport.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE));
        assertTrue(cancel.isFinishing());
        // Lets any pending work run, so a stray cancel request would show up in the state checked
        // next.
        TestSupport.settle();
        assertEquals("1", order().get("state"));
    }

    /**
     * Builds the screen directly with only the orderId extra, skipping the order list.
     */
    private OrderCancelActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCancelActivity.class).putExtra("orderId", id);
        return Robolectric.buildActivity(OrderCancelActivity.class, intent).setup().get();
    }

    private Map<String, Object> order() {
        return server.orders(userId).get(0);
    }
}
