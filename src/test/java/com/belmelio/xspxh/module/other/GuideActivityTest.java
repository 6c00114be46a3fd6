/*
 * Tests GuideActivity, a welcome screen built on the AppIntro library, whose pager and button ids
 * come from that library's R class. A first start shows three slides, and either skip or done on
 * the last slide starts MainActivity; once the first_start preference holds false, the activity
 * starts MainActivity straight away and finishes.
 */
package com.belmelio.xspxh.module.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.module.MainActivity;
import com.belmelio.xspxh.utils.SPUtils;
import com.github.paolorotolo.appintro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Before
    public void setUp() {
        // Starts the backend for each test, though the tests here send no request themselves.
        TestSupport.backend();
    }

    @Test
    public void firstStartShowsThreeSlidesAndSkipOpensMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // view_pager, skip, next and done are ids from the AppIntro R imported above, not from the
        // app's own R.
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());

        TestSupport.click(guide, R.id.skip);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneOnTheLastSlideOpensMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Two presses of next move from the first slide to the third, where done is shown.
        TestSupport.click(guide, R.id.next);
        TestSupport.click(guide, R.id.next);
        TestSupport.click(guide, R.id.done);
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartGoesStraightToMain() {
        // Written before the activity is built, so the stored value is already there when the
        // screen starts.
        new SPUtils(RuntimeEnvironment.getApplication(), "first_start").putBoolean("is_first_start", false);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Besides starting MainActivity, the screen finishes so it is not left in the back stack.
        assertTrue(guide.isFinishing());
    }
}
