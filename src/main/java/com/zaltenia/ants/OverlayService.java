/*
 * Puts a full-screen ViewTop in a window of its own when the service is created and takes that
 * window down when the service is destroyed. The viewTop field keeps the view so that onDestroy
 * removes the same one that onCreate added.
 */
package com.zaltenia.ants;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.WindowManager;

/**
 * While it runs, lays a ViewTop over the whole screen that takes neither focus nor touches.
 */
public class OverlayService extends Service {
    ViewTop viewTop;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, so it returns null and gives clients nothing to bind to.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        viewTop = new ViewTop(this, null);
        // The two flags let key presses and touches pass through to whatever lies underneath, and
        // TRANSLUCENT keeps the screen visible around what ViewTop draws.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(viewTop, params);
    }

    @Override
    public void onDestroy() {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(viewTop);
        super.onDestroy();
    }
}
