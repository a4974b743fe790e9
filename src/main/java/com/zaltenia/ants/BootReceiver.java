package com.zaltenia.ants;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * At boot, starts the overlay when start-on-boot is set; with nothing stored it counts as set, as
 * the settings screen shows it.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The default true must stay in step with the settings screen, which shows the option as
        // set before anything is stored.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("reboot", true)) {
            context.startService(new Intent(context, OverlayService.class));
        }
    }
}
