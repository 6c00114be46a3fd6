/*
 * Tests the Me tab's customer-service phone row. setUp starts the main screen against the test
 * backend, switches tabs, taps the phone row, keeps the dialog that opens and checks that it shows
 * the number. Each test then presses one of that dialog's buttons and reads which activity, if
 * any, was started.
 */
package com.belmelio.xspxh.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.module.MainActivity;
import com.belmelio.xspxh.module.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Me page's customer-service phone row. */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {
    private MainActivity main;
    private MaterialDialog dialog;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        // Drops the activities recorded while the main screen launched, so getNextStartedActivity
        // in the tests sees only what the dialog starts.
        shadowOf(main).clearNextStartedActivities();
        MainActivityTest.tab(main, 2);
        TestSupport.click(main, R.id.me_serverPhone);
        // The cast assumes the newest dialog is the one the row tap opened, which the text
        // assertion right after confirms.
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("12345678901", dialog.getContentView().getText().toString());
    }

    @Test
    public void confirmDialsTheNumber() {
        TestSupport.click(dialog.getActionButton(DialogAction.POSITIVE));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12345678901", call.getDataString());
    }

    @Test
    public void cancelDialsNothing() {
        TestSupport.click(dialog.getActionButton(DialogAction.NEGATIVE));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
