package com.belmelio.xspxh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belmelio.xspxh.utils.UserHelper;
import com.hyphenate.chat.EMClient;

import cn.jpush.android.api.JPushInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Shared steps of the app's tests: the backend stand-in, a logged-in user, waiting for replies. */
public final class TestSupport {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "secret1";

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private TestSupport() {
    }

    /** Builds and shows a screen (intent may be null); closeScreens destroys it again. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * Destroys the screens start() built, newest first (call it @After): else they stay on
     * EventBus and on the chat stand-in's listeners, which outlive a test, and answer in the next.
     * Also logs the chat stand-in out and clears the push alias, which outlive a test too.
     */
    public static void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).destroy();
        }
        screens.clear();
        EMClient.getInstance().logout(true, null);
        JPushInterface.setAlias(null, null, null);
    }

    /** The backend stand-in, started once and emptied for each test. */
    public static BackendServer backend() {
        BackendServer server = BackendServer.ensureStarted();
        server.reset();
        return server;
    }

    /**
     * Takes the steps with the backend stand-in stopped, as with no network, and then starts a new
     * one, which holds no records; answers it. An error left uncaught on the main thread, which
     * ends the app on a device, fails the steps.
     */
    public static BackendServer whileBackendDown(Callable<?> steps) throws Exception {
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        BackendServer.ensureStarted().stop();
        try {
            steps.call();
        } finally {
            main.setUncaughtExceptionHandler(before);
            BackendServer.ensureStarted();
        }
        if (!crashes.isEmpty()) {
            throw new AssertionError("uncaught on the main thread", crashes.get(0));
        }
        return backend();
    }

    /**
     * After a first code was sent: lets the countdown end, sends again and checks the SMS store is
     * watched once; then closes the screens and checks the watch and the countdown end with them.
     */
    public static void assertSmsWatchedOnceUntilClosed(Activity screen, int codeButton) throws Exception {
        Uri sms = Uri.parse("content://sms/");
        ShadowContentResolver store = shadowOf(screen.getContentResolver());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        ShadowToast.reset();
        click(screen, codeButton);
        waitFor(() -> "验证码发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, store.getContentObservers(sms).size());
        TextView button = screen.findViewById(codeButton);
        closeScreens();
        assertEquals(0, store.getContentObservers(sms).size());
        String shown = button.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, button.getText().toString());
    }

    /** Runs the main looper until the condition holds: network replies arrive there from the IO thread. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Lets pending network calls finish and their replies run. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view and runs what the click posted (ButterKnife drops a click that comes too soon). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks the first view of the activity's window that shows this text, e.g. a bottom bar tab. */
    public static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    /** Lays the list out in full and answers the row view at this position. */
    public static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the item at this position of the latest MaterialDialog's list. */
    public static void chooseItem(int position) {
        click(item(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), position));
    }

    /** Registers a user in the backend stand-in through its own SMS code and returns its record. */
    public static Map<String, Object> registeredUser(BackendServer server) throws Exception {
        String msgId = sendCode(PHONE);
        post("Api/register", "username=" + PHONE + "&password=" + PASSWORD + "&code=" + server.lastCode(PHONE)
                + "&msg_id=" + msgId);
        return server.user(PHONE);
    }

    /** Registers a user and stores it in UserHelper as the app does after a login. */
    public static Map<String, Object> loggedIn(BackendServer server) throws Exception {
        Map<String, Object> user = registeredUser(server);
        UserHelper helper = new UserHelper(RuntimeEnvironment.getApplication());
        helper.putLoginStatus(true);
        helper.putUserId(String.valueOf(user.get("user_id")));
        helper.putUsername(String.valueOf(user.get("username")));
        helper.putUserPhone(PHONE);
        return user;
    }

    static String sendCode(String phone) throws Exception {
        String reply = post("Api/sendCode", "phone=" + phone);
        return com.alibaba.fastjson.JSON.parseObject(reply).getString("msg_id");
    }

    /** A plain form POST to the backend stand-in, for setting up data the test is not about. */
    public static String post(String action, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/index.php?s=/Index/" + action).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
}
