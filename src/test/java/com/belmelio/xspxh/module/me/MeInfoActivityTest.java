/*
 * Tests the profile screen with a logged-in user against the test backend. shown reads a row's
 * text and saved reads a field of the user record the backend stores. edit taps a row, checks
 * which edit screen it started, builds that screen, types a value and presses save. The tests
 * cover saving avatar, nickname, signature, birthday and sex, the password-reset and avatar rows,
 * logging out through a confirm dialog, and refusing a blank nickname or a missing gallery
 * picture. The test object subscribes itself to the event bus to record login events.
 */
package com.belmelio.xspxh.module.me;

import static com.belmelio.xspxh.TestSupport.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.bus.LoginEventBus;
import com.belmelio.xspxh.module.other.ReSetPasswordActivity;
import com.belmelio.xspxh.utils.UserHelper;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MeInfoActivityTest {
    private BackendServer server;
    private ActivityController<MeInfoActivity> controller;
    private MeInfoActivity activity;
    /**
     * Messages of the LoginEventBus events received while this test object is registered; onLogin
     * fills it.
     */
    private final List<Integer> loginEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        TestSupport.loggedIn(server);
        controller = Robolectric.buildActivity(MeInfoActivity.class).setup();
        activity = controller.get();
    }

    /**
     * EventBus calls this only between the register and unregister calls in
     * logOutEndsChatAndClearsUser.
     */
    @Subscribe
    public void onLogin(LoginEventBus bus) {
        loginEvents.add(bus.getMsg());
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Object saved(String key) {
        return server.user(PHONE).get(key);
    }

    /** Taps a row that opens an edit screen, saves the value there and returns to this screen. */
    private Activity edit(int row, Class<? extends Activity> screen, String value) {
        TestSupport.click(activity, row);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The edit screen is built by hand from the recorded intent; returning it lets callers
        // wait for it to finish or check that it stayed open.
        Activity editor = Robolectric.buildActivity(screen, next).setup().get();
        ((EditText) editor.findViewById(R.id.meInfoUp_et)).setText(value);
        TestSupport.click(editor, R.id.meInfoUp_save);
        return editor;
    }

    @Test
    public void profileChangesAreSaved() throws Exception {
        // Places a four-byte file named me.png in the public pictures folder, so the gallery pick
        // has one picture to upload.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        TestSupport.click(activity, R.id.meInfo_imgRL);
        // Waits for the cached avatar to become non-empty, then requires it to equal the backend's
        // stored img, showing that the screen cached what the server saved.
        TestSupport.waitFor(() -> !new UserHelper(activity).getUserImg().isEmpty());
        assertEquals(saved("img"), new UserHelper(activity).getUserImg());

        Activity nickname = edit(R.id.meInfo_nicknameRL, MeNicknameUpActivity.class, "小白");
        TestSupport.waitFor(nickname::isFinishing);
        Activity signature = edit(R.id.meInfo_informationRL, MeInformationUpActivity.class, "爱干净");
        TestSupport.waitFor(signature::isFinishing);
        // The rows are checked only after a pause and resume, so the screen is expected to refresh
        // the values the two edit screens saved when it resumes.
        controller.pause().resume();
        assertEquals("小白", shown(R.id.meInfo_nicknameTv));
        assertEquals("爱干净", shown(R.id.meInfo_informationTv));

        TestSupport.click(activity, R.id.meInfo_birthdayRl);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 appears as 03 in "1990-03-05".
        date.updateDate(1990, 2, 5);
        TestSupport.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TestSupport.waitFor(() -> shown(R.id.meInfo_birthdayTv).equals("1990-03-05"));

        TestSupport.click(activity, R.id.meInfo_sexRL);
        // Picks the choice at index 1, which the row then shows as "女".
        TestSupport.chooseItem(1);
        TestSupport.waitFor(() -> shown(R.id.meInfo_sexTv).equals("女"));
        // the sex save re-reads every row: the saved birthday stays
        assertEquals("1990-03-05", shown(R.id.meInfo_birthdayTv));

        assertEquals("小白", saved("username"));
        assertEquals("爱干净", saved("information"));
        assertEquals("1990-03-05", saved("birthday"));
        assertEquals("女", saved("sex"));
    }

    @Test
    public void rowsOpenPasswordResetAndAvatarView() {
        // Caches an avatar URL so the avatar tap has a value to pass as imageUrl.
        new UserHelper(activity).putUserImg("http://example.com/me.png");
        TestSupport.click(activity, R.id.meInfo_modifyPassword);
        Intent reset = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReSetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(PHONE, reset.getStringExtra("currentPhone"));
        TestSupport.click(activity, R.id.meInfo_imgIv);
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals("http://example.com/me.png", browse.getStringExtra("imageUrl"));
    }

    @Test
    public void logOutEndsChatAndClearsUser() {
        // Logs the chat client in first, so clearing its current user can be seen after logout.
        EMClient.getInstance().login(PHONE + "_xsp", PHONE, activity);
        // Registering only around the confirm tap captures the logout event and leaves no
        // subscriber behind for later tests.
        EventBus.getDefault().register(this);
        TestSupport.click(activity, R.id.meInfo_exitLogin);
        TestSupport.click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        EventBus.getDefault().unregister(this);
        assertNull(EMClient.getInstance().getCurrentUser());
        assertFalse(new UserHelper(activity).isLogin());
        assertEquals("", new UserHelper(activity).getUserId());
        assertEquals(2, (int) loginEvents.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        Activity nickname = edit(R.id.meInfo_nicknameRL, MeNicknameUpActivity.class, " ");
        TestSupport.settle();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());
        // The backend still holds its starting username, so the blank nickname never reached the
        // server.
        assertEquals("用户0001", saved("username"));
    }

    @Test
    public void noPictureInTheGalleryUploadsNothing() throws Exception {
        TestSupport.click(activity, R.id.meInfo_imgRL);
        TestSupport.settle();
        assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", saved("img"));
    }
}
