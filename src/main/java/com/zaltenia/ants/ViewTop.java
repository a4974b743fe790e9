/*
 * A custom View that animates several ant sprites walking across the screen. The constructor reads
 * "number" and "size" from the default preferences and builds that many Ant objects. Each gets a
 * random position, speed factor and turn rate, plus one of three sprite sheets in rotation. Every
 * onDraw call advances a sprite frame shared by all ants, cuts that frame from each ant's sheet
 * rotated to its heading, and draws it. It then moves each ant along its heading, turns it
 * slightly, and wraps it around the edges. Finally it calls invalidate() so the next frame
 * follows.
 */
package com.zaltenia.ants;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

public class ViewTop extends View {

    private int canvasHeight, canvasWidth, ant_width, ant_height;
    private int stepX, stepY;
    /**
     * Each sprite sheet is cut into a 4 by 4 grid of equal frames.
     */
    private static final int BMP_ROWS = 4, BMP_COLUMNS = 4;
    /**
     * These counters are static, so every ant, and every ViewTop instance, shows the same frame
     * index.
     */
    private static int col_count, row_count;
    private Bitmap liveAnt;
    private SharedPreferences pref;
    int srcX, srcY;
    Ant p;
    private int num;
    static int width, height;
    Boolean anglecheck = true, scalecheck = true;
    ArrayList<Ant> particle = new ArrayList<Ant>();
    int count = 0;
    Random r;
    private int speed;
    private float size;

    public ViewTop(Context context, AttributeSet attributeSet) {
        super(context);
        width = getContext().getResources().getDisplayMetrics().widthPixels;
        height = getContext().getResources().getDisplayMetrics().heightPixels;
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        // For example, 1080 px gives 10, and the factor below then falls in 10..19 px per frame.
        // Random.nextInt throws for a bound of 0, so this needs a width of at least 100.
        speed = width / 100;
        // With no stored value this gives (100 + 50) / 100 = 1.5.
        size = ((pref.getFloat("size", 100) + 50) / 100);
        r = new Random();
        num = pref.getInt("number", 5);
        for (int i = 0; i < num; i++) {
            p = new Ant();
            // This gives x in 0..width-51, so the width must exceed 50.
            p.setparticlex(r.nextInt(width - 50));
            p.setparticley(r.nextInt(height));
            p.setfactor(r.nextInt(speed) + speed);
            // The result is -10..9. onDraw divides it by 10, turning the heading by -1.0..0.9
            // degrees per frame.
            p.setcurving(r.nextInt(20) - 10);
            p.setangle(0);
            // i % 3 cycles the three sheets for i ≥ 0, so the default branch is not reached. Each
            // ant decodes its own bitmap.
            switch (i % 3) {
                case 0:
                    p.setbitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sprites));
                    break;
                case 1:
                    p.setbitmap(BitmapFactory.decodeResource(getResources(), R.drawable.redant_sprite));
                    break;
                case 2:
                    p.setbitmap(BitmapFactory.decodeResource(getResources(), R.drawable.dual_sprite));
                    break;
                default:
                    p.setbitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sprites));
                    break;
            }
            particle.add(p);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // step through the sprite sheet frames
        srcX = col_count * ant_width;
        srcY = row_count * ant_height;
        // Traced from 0,0, the column runs 0, 1, 2 and each wrap advances the row. The row is
        // reset only after a frame at row 3 has been taken. After the first pass, the sequence
        // repeats nine frames, ending on column 0 of row 3.
        col_count++;
        if (row_count == 3)
            row_count = 0;
        if (col_count == 3) {
            row_count++;
            col_count = 0;
        }

        for (int i = 0; i < num; i++) {
            int xx = particle.get(i).getparticlex();
            int yy = particle.get(i).getparticley();
            float factor;
            float angle = particle.get(i).getangle();
            float curving;
            canvasWidth = canvas.getWidth();
            canvasHeight = canvas.getHeight();
            ant_width = particle.get(i).getbitmap().getWidth() / BMP_COLUMNS;
            ant_height = particle.get(i).getbitmap().getHeight() / BMP_ROWS;

            Matrix matrix = new Matrix();
            // The sprite is turned 90 degrees past the heading, and a heading of 0 moves the ant
            // toward +x.
            matrix.postRotate(90 + angle);
            // A new rotated bitmap is allocated for every ant on every frame.
            liveAnt = Bitmap.createBitmap(particle.get(i).getbitmap(), srcX, srcY, ant_width, ant_height, matrix, true);
            canvas.drawBitmap(liveAnt, xx, yy, null);
            factor = particle.get(i).getfactor();
            // The constant is pi/180, converting degrees to radians. The int cast truncates toward
            // zero. For example, angle 90 and factor 10 give stepX 0 and stepY 10.
            stepX = (int) (Math.cos((0.0174532925199433 * angle)) * factor);
            stepY = (int) (Math.sin((0.0174532925199433 * angle)) * factor);

            particle.get(i).setparticlex(stepX + xx);
            particle.get(i).setparticley(stepY + yy);
            curving = particle.get(i).getcurving() / 10.0F;
            particle.get(i).setangle(angle + curving);
            // wrap around the screen edges
            if (xx > canvasWidth) {
                particle.get(i).setparticlex(-60);
            }
            if (yy > canvasHeight) {
                particle.get(i).setparticley(-60);
            }
            if (xx < -60) {
                particle.get(i).setparticlex(canvasWidth);
            }
            if (yy < -60) {
                particle.get(i).setparticley(canvasHeight);
            }
            Log.i("cheight", String.valueOf(canvasHeight));
        }
        // Invalidating from inside onDraw queues another draw, so the animation runs continuously
        // while the view is shown.
        invalidate();
    }

}
