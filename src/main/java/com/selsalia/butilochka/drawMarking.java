/*
 * Draws the table markings behind the bottle: a semitransparent circle centred in the view, with a
 * radius of 45% of the width, split into one sector per player by lines drawn from the centre. The
 * player count is read from the default preferences on every onDraw, so a changed setting shows
 * the next time the view draws. Every constructor stores the context and runs init, which prepares
 * the paint for the lines.
 */
package com.selsalia.butilochka;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class drawMarking extends View {

    private Paint mPaint;
    private Context context;

    public drawMarking(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public drawMarking(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public drawMarking(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    public drawMarking(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Only the marking lines use this paint; the circle gets its own paint on each draw.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.cardBackgroundColor));
        mPaint.setStrokeWidth(10f);
        Log.d("drawMarking", "init()");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("drawMarking", "onDraw()");

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The count is stored as a string and parsed here, with "8" used when nothing is saved.
        int countOfPlayers = Integer.parseInt(sp.getString("count_of_players", "8"));

        canvas.drawColor(getResources().getColor(R.color.backgroundColor));

        //radius of circle
        int radius = (int)(getWidth() * 0.45);

        //fade circle
        Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fadePaint.setColor(getResources().getColor(R.color.semitransparentBackgroundColor));

        // This is the sector angle in radians; with 8 players it is 45 degrees, about 0.785.
        double angle = Math.toRadians(360.0/countOfPlayers);

        // The centre uses integer division, so a 1001 px wide view centres at x = 500; at that
        // width the radius is 450.
        canvas.drawCircle(getWidth()/2, getHeight()/2, radius, fadePaint);

        //drawing marking lines
        for (int i = 1; i <= countOfPlayers; i++) {
            // Subtracting 90 degrees starts the lines at 12 o'clock, and they go clockwise because
            // canvas y grows downward. With 8 players, i = 2 gives 0 degrees, pointing right, and
            // i = 8 gives 270 degrees, pointing straight up.
            canvas.drawLine(
                    getWidth() / 2,
                    getHeight() / 2,
                    getWidth() / 2 + (float) (radius * Math.cos(i * angle - Math.toRadians(90))),
                    getHeight() / 2 + (float) (radius * Math.sin(i * angle - Math.toRadians(90))),
                    mPaint);
        }
    }
}
