/*
 * Feeds a fake device fix and a fake geocoder answer, then checks that MainActivity stores one
 * location per start. It also checks that route planning opens NavigationGuideActivity with a
 * start node converted from the fix. The shadow geocoder is keyed by latitude, so each fix set by
 * deviceFix is matched with its own address. Guide intents are checked by building the guide
 * screen and reading the route text that it shows.
 */
package com.ixretor.crmclientapp.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.ixretor.crmclientapp.android.utils.LocationUtils;
import com.ixretor.crmclientapp.android.utils.NavigationGuideActivity;
import com.ixretor.crmclientapp.android.utils.NavigationUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Puts AddressBook in place of Geocoder for every test in this class.
 */
@Config(shadows = LocationNavigationTest.AddressBook.class)
public class LocationNavigationTest extends AppTest {

    /** Geocoder answers with the address set for a fix's latitude. */
    @Implements(Geocoder.class)
    public static class AddressBook {
        /**
         * The map is static, so entries survive between tests; a latitude with no entry makes the
         * geocoder answer with a list holding null.
         */
        static final Map<Double, Address> ADDRESSES = new HashMap<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.singletonList(ADDRESSES.get(latitude));
        }
    }

    /**
     * Sets the GPS last-known location and the address for the same latitude, so the location and
     * the geocoding agree.
     */
    private void deviceFix(double latitude, double longitude, String city, String line) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setAddressLine(0, line);
        AddressBook.ADDRESSES.put(latitude, address);
    }

    private void assertGuideFromBeijing(Intent intent) {
        assertEquals(NavigationGuideActivity.class.getName(), intent.getComponent().getClassName());
        BNRoutePlanNode start = (BNRoutePlanNode) intent.getSerializableExtra(MainActivity.ROUTE_PLAN_NODE);
        // The start node differs from the fix: 116.404, 39.915 arrives as about 116.39763,
        // 39.90866, a shift of about 0.0064 in each coordinate, so the fix is converted before
        // planning.
        assertEquals(116.39763, start.getLongitude(), 1e-4);
        assertEquals(39.90866, start.getLatitude(), 1e-4);
        NavigationGuideActivity guide = Robolectric.buildActivity(NavigationGuideActivity.class, intent).setup().get();
        String route = ((TextView) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        // The guide text begins with S and the start longitude and holds E and the end longitude;
        // 121.4737 appears as 121.467, shifted in the same way as the start.
        assertTrue(route, route.startsWith("S (116.397") && route.contains("E (121.467"));
    }

    @Test
    public void startStoresOneFixForEachPlace() {
        String[][] places = {{"39.915", "116.404", "北京市", "北京市东城区东长安街"},
                {"31.2304", "121.4737", "上海市", "上海市黄浦区人民大道"}};
        for (String[] place : places) {
            deviceFix(Double.parseDouble(place[0]), Double.parseDouble(place[1]), place[2], place[3]);
            start(new Intent());
            // Latitude and longitude come back as read from the fix, within 1e-4.
            assertEquals(Double.parseDouble(place[0]), bridge.getLatitude(), 1e-4);
            assertEquals(Double.parseDouble(place[1]), bridge.getLongitude(), 1e-4);
            assertEquals(place[2], bridge.getCity());
            assertEquals(place[3], bridge.getAddress());
            // The address is also kept in default preferences under the key address.
            assertEquals(place[3], PreferenceManager.getDefaultSharedPreferences(activity).getString("address", ""));
            // The value is 1 after the second start as well, so starts do not accumulate it.
            assertEquals(1, LocationUtils.requestLocation());
        }
    }

    @Test
    public void naviRouteOpensGuideWithConvertedStart() {
        deviceFix(39.915, 116.404, "北京市", "北京市东城区东长安街");
        start(new Intent());
        // naviRoute takes the longitude first, then the latitude, as floats.
        bridge.naviRoute(121.4737f, 31.2304f);
        assertGuideFromBeijing(nextStarted());
    }

    @Test
    public void naviRouteWithStorageNotMountedPlansNothing() {
        deviceFix(39.915, 116.404, "北京市", "北京市东城区东长安街");
        // Unmounted storage must stop planning before any guide opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        start(new Intent());
        bridge.naviRoute(121.4737f, 31.2304f);
        assertNull(nextStarted());
    }

    @Test
    public void navigationBeforeAnyFixPlansNothing() {
        // No deviceFix is set here, so no last-known location exists, and neither planning path
        // may start an activity.
        start(new Intent());
        bridge.naviRoute(121.4737f, 31.2304f);
        // init runs before navigationRoute, in the same order as in the next test.
        NavigationUtils.init(activity);
        NavigationUtils.navigationRoute(activity, 121.4737f, 31.2304f);
        assertNull(nextStarted());
    }

    @Test
    public void navigationUtilsRouteOpensGuide() {
        deviceFix(39.915, 116.404, "北京市", "北京市东城区东长安街");
        start(new Intent());
        NavigationUtils.init(activity);
        NavigationUtils.navigationRoute(activity, 121.4737f, 31.2304f);
        assertGuideFromBeijing(nextStarted());
    }

    @Test
    public void failedPlanToasts() {
        start(new Intent());
        // A lone node with GCJ02 coordinates cannot be planned, so the listener is expected to
        // toast 算路失败 and open nothing.
        BNRoutePlanNode node = new BNRoutePlanNode(116.4, 39.9, "S", null, BNRoutePlanNode.CoordinateType.GCJ02);
        // DemoRoutePlanListener is an inner class of MainActivity, so it is created through the
        // activity instance.
        NavigationUtils.launchNavigator(activity, Collections.singletonList(node), activity.new DemoRoutePlanListener(node));
        assertEquals("算路失败", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
