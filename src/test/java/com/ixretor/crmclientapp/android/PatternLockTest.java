/*
 * Checks the gesture lock end to end. The bridge opens the set screen, which stores the SHA-1 of a
 * pattern drawn twice. A stored pattern makes MainActivity ask for it on start with request 435,
 * and its confirmStarted flag stays set after a correct answer and clears on cancel. The state
 * lives in default preferences, and setPatternSha1 writes it directly to set up a test.
 */
package com.ixretor.crmclientapp.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.ixretor.crmclientapp.android.utils.PatternLockUtils;
import com.ixretor.crmclientapp.android.view.ConfirmPatternActivity;
import com.ixretor.crmclientapp.android.view.SetPatternActivity;

import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class PatternLockTest extends AppTest {

    /**
     * Four cells: the top row from left to right, then the centre cell.
     */
    private static final List<PatternView.Cell> PATTERN = Arrays.asList(
            PatternView.Cell.of(0, 0), PatternView.Cell.of(0, 1), PatternView.Cell.of(0, 2), PatternView.Cell.of(1, 1));

    private String stored() {
        // An empty string means that no pattern is stored.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString(PatternLockUtils.KEY_PATTERN_STRING, "");
    }

    @Test
    public void setGesturePatternStoresTheDrawnPatternsSha1() {
        start(new Intent());
        bridge.setGesturePattern();
        Intent intent = nextStarted();
        assertEquals(SetPatternActivity.class.getName(), intent.getComponent().getClassName());
        SetPatternActivity set = Robolectric.buildActivity(SetPatternActivity.class, intent).setup().get();
        // The screen takes the pattern twice, each time followed by the right button: once to draw
        // it and once to confirm it.
        for (int i = 0; i < 2; i++) {
            set.onPatternDetected(PATTERN);
            set.findViewById(R.id.pl_right_button).performClick();
        }
        // Only the SHA-1 string is stored, and it must equal the library's own conversion of the
        // pattern.
        assertEquals(PatternUtils.patternToSha1String(PATTERN), stored());
        assertTrue(set.isFinishing());
    }

    @Test
    public void startWithPatternAsksOnceRightWrongAndCancel() {
        PatternLockUtils.setPatternSha1(RuntimeEnvironment.getApplication(), PatternUtils.patternToSha1String(PATTERN));
        start(new Intent());
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ConfirmPatternActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(435, asked.requestCode);
        assertTrue(activity.confirmStarted);

        ConfirmPatternActivity confirm = Robolectric.buildActivity(ConfirmPatternActivity.class, asked.intent).setup().get();
        // A three-cell prefix is wrong, so the screen stays open for another try.
        confirm.onPatternDetected(PATTERN.subList(0, 3));
        assertFalse(confirm.isFinishing());
        confirm.onPatternDetected(PATTERN);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // A correct answer leaves the flag set.
        assertTrue(activity.confirmStarted);

        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        // Cancelling clears the flag.
        assertFalse(activity.confirmStarted);

        // When the restored state says a confirm was already started, the restored activity must
        // not start a second one.
        Bundle saved = new Bundle();
        saved.putBoolean(PatternLockUtils.KEY_CONFIRM_STARTED, true);
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        assertNull(shadowOf(restored).getNextStartedActivityForResult());
    }

    @Test
    public void setDeletePatternClearsItAndNextStartAsksNothing() {
        PatternLockUtils.setPatternSha1(RuntimeEnvironment.getApplication(), PatternUtils.patternToSha1String(PATTERN));
        start(new Intent());
        // This takes the confirm request, started because of the stored pattern, off the queue.
        assertNotNull(nextStarted());
        bridge.setDeletePattern();
        assertEquals("", stored());
        start(new Intent());
        // After deletion, a fresh start asks for no pattern.
        assertNull(nextStarted());
    }
}
