// Stand-in for the AppTracker ad and analytics SDK, which no registry serves: it only logs the
// events the app records.
package com.apptracker.android.track;

import android.content.Context;
import android.util.Log;

public class AppTracker {
    public static void event(Context context, String name) {
        Log.i("AppTracker", name);
    }
}
