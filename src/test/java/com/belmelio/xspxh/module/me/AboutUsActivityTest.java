/*
 * Tests the about-us screen, which shows text read from the about_us preferences cache. The first
 * test lets MainActivity fill that cache from the backend, opens the screen from the me tab and
 * compares the text shown with the cache. The second opens the screen with nothing cached and
 * expects empty text under the hint.
 */
package com.belmelio.xspxh.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.module.MainActivity;
import com.belmelio.xspxh.module.MainActivityTest;
import com.belmelio.xspxh.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void meRowShowsTextCachedAtStart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SPUtils cache = new SPUtils(main, "about_us");
        // MainActivity fills the cache in the background, so the test waits until about_us_data is
        // not empty.
        TestSupport.waitFor(() -> !cache.getString("about_us_data", "").isEmpty());
        MainActivityTest.tab(main, 2);
        // The fifth row of the me tab's container is the one that opens about us.
        TestSupport.click(((ViewGroup) main.findViewById(R.id.me_container)).getChildAt(4));
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        String shown = ((TextView) screen.findViewById(R.id.aboutUs_content)).getText().toString();
        assertEquals(cache.getString("about_us_data", null), shown);
        assertTrue(shown.startsWith("示例洗护服务"));
    }

    @Test
    public void nothingCachedLeavesTheHint() {
        // No MainActivity runs first, so nothing has been cached.
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView content = screen.findViewById(R.id.aboutUs_content);
        assertEquals("", content.getText().toString());
        assertEquals(screen.getString(R.string.screen_about_us_empty), content.getHint().toString());
    }
}
