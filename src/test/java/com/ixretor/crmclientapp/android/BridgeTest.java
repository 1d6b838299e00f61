/*
 * Checks the NativeInterface methods that the page calls, and how MainActivity reacts to
 * push-launch extras, back presses and settings. Each check reads the script the WebView last
 * loaded, the latest toast, the stored preferences or the next started activity.
 */
package com.ixretor.crmclientapp.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.android.pushservice.PushManager;
import com.ixretor.crmclientapp.android.utils.SettingUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BridgeTest extends AppTest {

    @Test
    public void pushPagesCallThePageAndRemoveTheExtras() {
        // The ltid value L"1 holds a quote, so the expected calls show it escaped, which proves
        // the ids are quoted as strings rather than pasted in raw.
        String[][] cases = {
                {"1", "javascript:myApp.router.loadPage('pages/mmaq/mmaq.html');"},
                {"ltjm", "javascript:jump_page_ltjm(\"L\\\"1\",\"Z1\");"},
                {"dljy", "javascript:jump_page_jyfw();"},
                {"yyby", "javascript:jump_page_yyby();"},
                {"xwhd", "javascript:jump_page_zxhd(\"L\\\"1\",\"Z1\");"}};
        // The first launch carries pages=1 alone and must already drive the page.
        start(new Intent().putExtra("pages", "1"));
        assertEquals(cases[0][1], page());
        for (String[] c : cases) {
            // Pause, newIntent and then resume mimic a second push arriving while the app runs.
            controller.pause().newIntent(new Intent().putExtra("pages", c[0]).putExtra("ltid", "L\"1").putExtra("zxid", "Z1")).resume();
            assertEquals(c[1], page());
            // The pages extra is always removed, so a later resume does not repeat the jump.
            assertFalse(activity.getIntent().hasExtra("pages"));
            // ltid is expected to be gone only when the script used it; dljy's script has no L,
            // for example, so its ltid must stay.
            assertEquals(!c[1].contains("L"), activity.getIntent().hasExtra("ltid"));
        }
    }

    @Test
    public void channelIdOfTheBindIsReturned() {
        start(new Intent());
        Intent bind = null;
        // The last push-receive broadcast sent during start is taken as the bind reply.
        for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if (PushManager.ACTION_RECEIVE.equals(sent.getAction())) {
                bind = sent;
            }
        }
        // The id must be non-empty and equal the channel_id of that broadcast.
        assertFalse(bridge.getChannelID().isEmpty());
        assertEquals(bind.getStringExtra("channel_id"), bridge.getChannelID());
    }

    @Test
    public void backAsksThePageAndSecondPressWithinTwoSecondsExits() {
        start(new Intent());
        // Back does not finish directly; it asks the page, which answers through tuichu.
        activity.onBackPressed();
        assertEquals("javascript:isMainPage();", page());
        // The first tuichu only warns; the second call, made right after, finishes the activity.
        bridge.tuichu();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        bridge.tuichu();
        assertTrue(activity.isFinishing());

        // On a fresh activity, guanbichengxu finishes at once without the warning.
        start(new Intent());
        bridge.guanbichengxu();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsAreStoredAndMessagesShown() {
        start(new Intent());
        bridge.setAutoUpgradeInWifi(true);
        bridge.setNotDisturbMode(false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertTrue(prefs.getBoolean(SettingUtils.AutoUpgradeInWifiKey, false));
        assertFalse(prefs.getBoolean(SettingUtils.NotDisturbModeKey, true));
        // An empty message is replaced by a fixed text.
        bridge.sayMessage("");
        assertEquals("empty message.", ShadowToast.getTextOfLatestToast());
        bridge.consoleLog("a\"b");
        // The quote in the logged text arrives escaped inside the console.log script.
        assertEquals("javascript:console.log(\"a\\\"b\")", page());
    }

    @Test
    public void browserOpensTheUrl() {
        start(new Intent());
        bridge.openBrowser("https://crmapp.example/a");
        bridge.getBrowser4Update("https://crmapp.example/app.apk");
        // test123 opens a fixed site. nextStarted returns the newest activity first, so the
        // expected urls run in reverse order of the calls.
        bridge.test123();
        for (String url : new String[] {"http://www.carclub.example", "https://crmapp.example/app.apk", "https://crmapp.example/a"}) {
            Intent view = nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
    }
}
