/*
 * Opens the settings screen through MainActivity under Robolectric and checks the preferences it
 * writes and the OverlayService starts and stops it makes. The first open switches the overlay on.
 * The activate button toggles it, and ending a drag on the seek bar stores the ant count and
 * restarts the overlay. The two store buttons send market links and must survive when nothing can
 * handle them.
 */
package com.zaltenia.ants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Robolectric gives each test a fresh application, so every test starts with no preferences
     * stored.
     */
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private Activity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String label(Activity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    private static void assertService(Intent intent) {
        assertEquals(OverlayService.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void firstOpenTurnsTheOverlayOnAndLaterOpensStartNothing() {
        Activity activity = open();
        // No "activate" value was stored, so this first open stores true and starts the service.
        assertTrue(sp.getBoolean("activate", false));
        assertService(shadowOf(activity).getNextStartedService());
        assertEquals(activity.getString(R.string.off), label(activity, R.id.btnactivate));

        Activity again = open();
        // The second open finds "activate" already stored and so starts no service.
        assertNull(shadowOf(again).getNextStartedService());
        assertEquals(again.getString(R.string.on), label(again, R.id.btnactivate));
    }

    @Test
    public void overlayButtonStopsThenStarts() {
        Activity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        // Drains the start made by opening, so the start read after the second click really comes
        // from that click.
        shadow.getNextStartedService();

        activity.findViewById(R.id.btnactivate).performClick();
        assertFalse(sp.getBoolean("activate", true));
        assertService(shadow.getNextStoppedService());
        assertEquals(activity.getString(R.string.on), label(activity, R.id.btnactivate));

        activity.findViewById(R.id.btnactivate).performClick();
        assertTrue(sp.getBoolean("activate", false));
        assertService(shadow.getNextStartedService());
        assertEquals(activity.getString(R.string.off), label(activity, R.id.btnactivate));
    }

    @Test
    public void dragEndStoresTheCountAndRestartsTheOverlay() {
        // Storing "activate" before opening skips the first-open start. With no "number" stored,
        // the seek bar sits at 5.
        sp.edit().putBoolean("activate", true).commit();
        Activity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        SeekBar seekBar = activity.findViewById(R.id.seekbarnumber);
        assertEquals(5, seekBar.getProgress());
        // Turning "activate" off without going through the screen shows that ending a drag
        // switches it back on whatever it held.
        sp.edit().putBoolean("activate", false).commit();

        seekBar.setProgress(12);
        // setProgress alone is not the end of a drag. Calling onStopTrackingTouch directly is what
        // makes the fragment store 12 and restart the overlay.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(12, sp.getInt("number", 5));
        assertTrue(sp.getBoolean("activate", false));
        assertEquals(activity.getString(R.string.off), label(activity, R.id.btnactivate));
        // The restart shows up as a stop of OverlayService followed by a start.
        assertService(shadow.getNextStoppedService());
        assertService(shadow.getNextStartedService());
    }

    @Test
    public void storeButtonsOpenThePublisherSearchAndThisAppsPage() {
        Activity activity = open();
        activity.findViewById(R.id.btnmore).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The more button opens a store search by publisher name, and the rate button opens this
        // package's details page.
        assertEquals("market://search?q=pub:Sample Studio", more.getDataString());

        activity.findViewById(R.id.btnrate).performClick();
        assertEquals("market://details?id=com.zaltenia.ants", shadowOf(activity).getNextStartedActivity().getDataString());

        // With no store app to handle the market links, the clicks must not crash the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.btnmore).performClick();
        activity.findViewById(R.id.btnrate).performClick();
        // With checking on, starting an activity that no app resolves throws
        // ActivityNotFoundException. The screen has to absorb both failures and record no started
        // activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
