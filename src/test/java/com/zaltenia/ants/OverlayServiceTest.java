/*
 * Creates OverlayService under Robolectric and checks that it adds one overlay view holding as
 * many ants as the "number" preference says, and that the view is gone after destroy. It also
 * draws single frames to check that an ant moves by its speed along its heading, turns by its
 * curving, and wraps to the far side once it passes the canvas edges.
 */
package com.zaltenia.ants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of the window manager records every added view, so the tests can read
     * what the service put on screen.
     */
    private final ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));

    @Test
    public void serviceLaysTheStoredNumberOfAntsOverTheScreenUntilItStops() {
        // commit writes at once, so the service's onCreate reads 7 and not the default.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("number", 7).commit();
        ServiceController<OverlayService> service = Robolectric.buildService(OverlayService.class).create();

        ViewTop view = (ViewTop) windowManager.getViews().get(0);
        assertEquals(7, view.particle.size());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);

        service.destroy();
        assertTrue(windowManager.getViews().isEmpty());
    }

    @Test
    public void eachFrameMovesTheAntsAndWrapsThemAtTheEdges() {
        ViewTop view = Robolectric.buildService(OverlayService.class).create().get().viewTop;
        // A canvas 200 wide and 300 high sets the edges that the wrap check below works against.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888));
        Ant ant = view.particle.get(0);
        // start inside the canvas, as the random start may lie past its edges
        ant.setparticlex(100);
        ant.setparticley(100);
        int x = ant.getparticlex(), y = ant.getparticley();

        view.draw(canvas);
        // heading 0: along x only, then the ant turns by its curving
        assertEquals(x + ant.getfactor(), ant.getparticlex());
        assertEquals(y, ant.getparticley());
        // Curving is in tenths of a degree and the heading started at 0, so after one frame the
        // heading equals curving / 10; a curving of 15 gives 1.5.
        assertEquals(ant.getcurving() / 10.0F, ant.getangle(), 0.0001);

        // Here x lies one pixel past the 200 width and y lies past the top. After one frame the
        // test expects x back at -60 and y at 300, on the opposite sides.
        ant.setparticlex(201);
        ant.setparticley(-61);
        view.draw(canvas);
        assertEquals(-60, ant.getparticlex());
        assertEquals(300, ant.getparticley());
    }
}
