/*
 * Tests the order-rating screen. setUp creates a user, an address and one order through the Orders
 * helpers, sets that order to state 8 and opens the screen for its id. One test rates, picks two
 * labels and adds two gallery photos, then checks that the backend stored score, labels and images
 * and moved the order to state 9. Another checks that labels need a rating and that a low rating
 * rewords them. A third checks that a submit without stars is refused and the order stays at 8.
 * label finds a label by 1-based row and 0-based position.
 */
package com.belmelio.xspxh.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    private BackendServer server;
    private int userId;
    private EvaluateActivity evaluate;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        userId = Orders.user(server);
        int id = Orders.place(userId, Orders.address(userId), "");
        // State 8 is the state whose finished-list row offers the rate button, and a successful
        // rating moves it to 9.
        server.setOrderState(id, 8);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("orderId", id);
        evaluate = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
    }

    /** Score, two labels and two gallery photos (drawn in the grid beside the add tile) are sent; the backend stores them and the order is done. */
    @Test
    public void evaluationIsStoredWithScoreLabelsAndPhotos() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
                // Writes real 4×4 PNG bitmaps so the image loader can decode them; drawn later
                // waits on that.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ((RatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(5);
        TestSupport.click(label(1, 0));
        TestSupport.click(label(2, 1));
        XRecyclerView photos = (XRecyclerView) evaluate.findViewById(R.id.rvImg);
        // A recycler view creates no child views until it has a size, so without this manual
        // measure and layout getChildAt(0) would be null.
        photos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 480, 200);
        // Child 0 is the add tile; after the pick the adapter holds three items, the two photos
        // plus that tile.
        TestSupport.click(photos.getChildAt(0));
        TestSupport.waitFor(() -> photos.getAdapter().getItemCount() == 3);
        TestSupport.waitFor(() -> drawn(TestSupport.item(photos, 0)) && drawn(TestSupport.item(photos, 1))
                && drawn(TestSupport.item(photos, 2)));

        TestSupport.click(evaluate, R.id.tvCommit);
        TestSupport.waitFor(evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> order = server.orders(userId).get(0);
        assertEquals("9", order.get("state"));
        JSONObject assess = (JSONObject) order.get("assess");
        assertEquals(5, assess.getIntValue("score"));
        // The labels at row 1 position 0 and row 2 position 1 are stored as one string joined with
        // a comma.
        assertEquals("洗的干净,配送神速", assess.getString("tags"));
        assertEquals(2, assess.getJSONArray("images").size());
    }

    /** Labels wait for a rating; a low rating turns the praise into a complaint. */
    @Test
    public void ratingSetsTheWordingOfLabels() {
        TestSupport.click(label(1, 0));
        assertEquals("至少给颗星吧", ShadowToast.getTextOfLatestToast());
        ((RatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(2);
        // A rating of 2 gives "2 分", three tabs and the wording, and it swaps the first row's
        // praise for a complaint such as "没洗干净".
        assertEquals("2 分\t\t\t一般，还值得", Orders.text(evaluate.getWindow().getDecorView(), R.id.starTv));
        assertEquals("没洗干净", Orders.text(label(1, 1), R.id.tv_label));
    }

    @Test
    public void withoutStarsTheBackendRefuses() throws Exception {
        TestSupport.click(evaluate, R.id.tvCommit);
        // Waits on the toast rather than on finishing, because a refused submit leaves the screen
        // open.
        TestSupport.waitFor(() -> "评价失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(evaluate.isFinishing());
        assertEquals("8", server.orders(userId).get(0).get("state"));
    }

    /** Whether the image view holds a loaded picture (Glide sets nothing while a load fails). */
    private static boolean drawn(View image) {
        return ((ImageView) image).getDrawable() != null;
    }

    /**
     * rows maps a 1-based row number to its container id, so label(1, 0) is the first label of the
     * first row.
     */
    private View label(int row, int index) {
        int[] rows = {R.id.label_container_1, R.id.label_container_2, R.id.label_container_3};
        return ((ViewGroup) evaluate.findViewById(rows[row - 1])).getChildAt(index);
    }
}
