/*
 * Tests that a logged-in user reaches the recommend-awards page through the Me tab's row tagged 3,
 * and that the page shows its title and the text from the screen_recommend_awards_text resource.
 */
package com.belmelio.xspxh.module.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendAwardsActivityTest {

    @Test
    public void meRowOpensThePage() throws Exception {
        TestSupport.loggedIn(TestSupport.backend());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.clickText(main, "我的");
        TestSupport.click(main.findViewById(R.id.me_container).findViewWithTag(3));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Building the page from the recorded intent passes it whatever extras the Me tab put on
        // that intent.
        RecommendAwardsActivity page = Robolectric.buildActivity(RecommendAwardsActivity.class, next).setup().get();
        assertEquals("推荐有奖", ((TextView) page.findViewById(R.id.titleBar_title)).getText().toString());
        // Compared with the string resource rather than a copied literal.
        assertEquals(page.getString(R.string.screen_recommend_awards_text),
                ((TextView) page.findViewById(R.id.recommendAwards_text)).getText().toString());
    }
}
