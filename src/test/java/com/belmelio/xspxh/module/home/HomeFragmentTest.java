/*
 * Drives the home page inside a real MainActivity under Robolectric and checks its banner, its map
 * and its five category buttons against the test backend. Each test first plants a GPS last known
 * location on the shadow LocationManager with fix, or leaves it out, and then builds the activity
 * with start, so the page sees that location when it comes up. The map helper reads the AMap from
 * the page's map container, and assertAt compares positions to within 1e-9 degrees. To move the
 * location, a test calls fix again after start and then presses the page's locate button.
 */
package com.belmelio.xspxh.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.TestSupport;
import com.belmelio.xspxh.constants.Constants;
import com.belmelio.xspxh.module.MainActivity;
import com.belmelio.xspxh.module.MainActivityTest;
import com.belmelio.xspxh.module.home.washdetail.DetailActivity;
import com.stx.xhb.xbanner.XBanner;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private LocationManager locations;
    private MainActivity main;

    @Before
    public void setUp() {
        // The backend is in place before any activity is built, so the requests the page makes at
        // start have a server to answer.
        TestSupport.backend();
        locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private void start() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
    }

    /**
     * Replaces the GPS provider's last known location, with accuracy in metres as on
     * android.location.Location. Call it before start for the first location, or again before the
     * locate button for a new one.
     */
    private void fix(double lat, double lng, float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(accuracy);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private AMap map() {
        ViewGroup container = main.findViewById(R.id.home_mapView);
        // The last child is taken, so if the container holds more than one map view, the most
        // recently added one is read.
        return ((TextureMapView) container.getChildAt(container.getChildCount() - 1)).getMap();
    }

    private static void assertAt(double lat, double lng, LatLng at) {
        assertEquals(lat, at.latitude, 1e-9);
        assertEquals(lng, at.longitude, 1e-9);
    }

    @Test
    public void bannerMapAndCategoriesWork() throws Exception {
        fix(30.5, 104.1, 30);
        start();
        XBanner banner = main.findViewById(R.id.home_bannerView);
        TestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The backend's banner feed gives two pages, and clicking the second opens the web screen
        // on the backend's first-order page at the local host and default port.
        assertEquals(2, pager.getAdapter().getCount());
        TestSupport.click(pager.getChildAt(1));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(FinestWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/page/first-order", web.getStringExtra("url"));

        // One location of 30.5, 104.1 with accuracy 30 yields one marker and two circles, the
        // first of radius 50, and the camera is centred on it.
        assertEquals(1, map().getMarkers().size());
        assertAt(30.5, 104.1, map().getMarkers().get(0).getPosition());
        assertEquals(2, map().getCircles().size());
        assertEquals(50, map().getCircles().get(0).getRadius(), 1e-9);
        assertAt(30.5, 104.1, map().getCameraPosition().target);

        int[] buttons = {R.id.home_yiTv, R.id.home_xieTv, R.id.home_baoTv, R.id.home_juTv, R.id.home_sheTv};
        // These are the expected catalogue indexes, button by button; the last two are out of
        // button order, since the fourth button expects 5 and the fifth expects 4.
        int[] indexes = {1, 2, 3, 5, 4};
        for (int i = 0; i < buttons.length; i++) {
            TestSupport.click(main, buttons[i]);
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(indexes[i], detail.getIntExtra("main_wash_index", 0));
        }
    }

    @Test
    public void relocateMovesMarkerAndCamera() throws Exception {
        fix(30.5, 104.1, 30);
        start();
        // The second location has accuracy 10 and replaces the first. After the locate button, the
        // single marker, the first circle and the camera all move to it, and the first circle's
        // radius becomes 30.
        fix(31.2, 121.4, 10);
        TestSupport.click(main, R.id.home_locationBtn);
        assertEquals(1, map().getMarkers().size());
        assertAt(31.2, 121.4, map().getMarkers().get(0).getPosition());
        assertAt(31.2, 121.4, map().getCircles().get(0).getCenter());
        assertEquals(30, map().getCircles().get(0).getRadius(), 1e-9);
        assertAt(31.2, 121.4, map().getCameraPosition().target);
    }

    @Test
    public void withoutFixTheMapStaysAtItsStartPoint() throws Exception {
        // No location is planted, so no marker or circle is drawn and the camera keeps the start
        // point from Constants.
        start();
        assertTrue(map().getMarkers().isEmpty());
        assertTrue(map().getCircles().isEmpty());
        assertAt(Constants.CHENGDU_LOCATION.latitude, Constants.CHENGDU_LOCATION.longitude, map().getCameraPosition().target);
    }

    /** The page's view rebuilt while the fragment stays (detach, attach) shows my location on its new map. */
    @Test
    public void rebuiltViewShowsMyLocationOnItsNewMap() throws Exception {
        fix(30.5, 104.1, 30);
        start();
        Fragment home = MainActivityTest.shown(main);
        // commitNow runs each transaction at once, so the view is torn down and rebuilt before
        // settle; map then reads the rebuilt page's map, which must show the same location again.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        TestSupport.settle();
        assertEquals(1, map().getMarkers().size());
        assertAt(30.5, 104.1, map().getMarkers().get(0).getPosition());
    }
}
