/*
 * Checks that a boot broadcast starts OverlayService until the settings screen's reboot button
 * switches start-on-boot off, and that a second click switches it back on.
 */
package com.zaltenia.ants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Sends the boot broadcast and runs the main looper so the receiver handles it. It then
     * returns the next service the application started, or null if none was started.
     */
    private Intent boot() {
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(application).getNextStartedService();
    }

    @Test
    public void bootStartsTheOverlayWhileTheRebootButtonLeavesItSet() {
        // Nothing is stored yet, so "reboot" reads as true and boot starts the overlay.
        assertEquals(OverlayService.class.getName(), boot().getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the screen can start the overlay itself, so this clears the list to keep that
        // start from passing for a boot start.
        shadowOf(application).clearStartedServices();
        Button button = activity.findViewById(R.id.btnreboot);
        // The label names what a click will do, so it reads off while start-on-boot is set.
        assertEquals(activity.getString(R.string.off), button.getText().toString());

        button.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(application).getBoolean("reboot", true));
        assertEquals(activity.getString(R.string.on), button.getText().toString());
        assertNull(boot());

        button.performClick();
        assertEquals(activity.getString(R.string.off), button.getText().toString());
        assertEquals(OverlayService.class.getName(), boot().getComponent().getClassName());
    }
}
