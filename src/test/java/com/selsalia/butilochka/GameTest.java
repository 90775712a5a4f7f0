/*
 * Robolectric tests drive MainActivity through the game screen: spinning, the interstitial every
 * ninth spin, dares, the marking view, sharing, the bottle picture and the rewarded video. The
 * static helpers start an activity, advance the paused main looper, spin and wait, reach default
 * preferences, put a game_fragment in the container and seed the dares table. SettingsTest reuses
 * start and prefs, and this class uses its back helper, so the two classes share one way of
 * driving the app.
 */
package com.selsalia.butilochka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * setup() runs create, start, resume and makes the window visible, so the game views exist
     * when this returns.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle(long millis) {
        // Advances the paused main looper by the given time and runs every posted task and timer
        // that falls due in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the spin button and waits until the bottle has stopped. */
    static void spin(MainActivity activity) {
        activity.findViewById(R.id.spinbut).performClick();
        // 9000 ms is the longest spin the spin test accepts, so after this wait the bottle has
        // stopped and the button works again.
        idle(9000);
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static game_fragment showGame(MainActivity activity, Bundle arguments) {
        game_fragment game = new game_fragment();
        game.setArguments(arguments);
        // The fragment manager used in these tests builds the fragment's view inside commit(), so
        // the returned fragment's views can be found at once.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, game).commit();
        return game;
    }

    static void storeDares(String... dares) {
        SQLiteHelper helper = new SQLiteHelper(RuntimeEnvironment.getApplication());
        for (String dare : dares) {
            ContentValues values = new ContentValues();
            values.put(SQLiteHelper.KEY_ITEM, dare);
            helper.getWritableDatabase().insert(SQLiteHelper.TABLE_WORDS, null, values);
        }
        // The helper is closed after the inserts, and an activity started later opens its own
        // connection that reads these rows.
        helper.close();
    }

    @Test
    public void startsOnTheGameScreen() {
        MainActivity activity = start();
        assertNotNull(activity.findViewById(R.id.spinbut));
        assertNotNull(activity.findViewById(R.id.butilkaImg));
        assertNotNull(activity.findViewById(R.id.settingsButton));
        assertNotNull(activity.findViewById(R.id.shareBut));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.markingView).getVisibility());
    }

    @Test
    public void spinTurnsTheBottleToASectorAndBlocksTheButtonUntilItStops() {
        MainActivity activity = start();
        Button button = activity.findViewById(R.id.spinbut);
        ImageView img = activity.findViewById(R.id.butilkaImg);
        float lastStop = 0;
        for (int i = 0; i < 2; i++) {
            button.performClick();
            Animation animation = img.getAnimation();
            // RotateAnimation keeps its start and end angles in private fields, so they are read
            // by reflection.
            float from = ReflectionHelpers.getField(animation, "mFromDegrees");
            float to = ReflectionHelpers.getField(animation, "mToDegrees");
            // Each spin starts where the last one stopped, up to whole turns. For example, after a
            // stop at 405 the next start may be 45 or 765, but not 90.
            assertEquals(0, (from - lastStop) % 360, 0);
            // The stop angle must be a multiple of 45, one of the 8 positions in a full turn.
            assertEquals(0, to % 45, 0);
            // The turn must be more than 9 and less than 15 full turns, that is, between 3240 and
            // 5400 degrees.
            assertTrue(Math.abs(to - from) > 9 * 360 && Math.abs(to - from) < 15 * 360);
            long duration = animation.getDuration();
            assertTrue(duration >= 6000 && duration <= 9000);
            // Robolectric runs a view animation to its end at the first idle; the timer alone
            // shows when the button comes back.
            img.clearAnimation();
            // One millisecond before the duration ends the button is still blocked, and at exactly
            // the duration it is free again.
            idle(duration - 1);
            assertFalse(button.isClickable());
            idle(1);
            assertTrue(button.isClickable());
            lastStop = to;
        }
    }

    @Test
    public void everyNinthSpinShowsTheInterstitialAndLoadsTheNext() {
        MainActivity activity = start();
        // The fragment is placed here only to keep a reference to it for the isLoaded check below.
        game_fragment game = showGame(activity, null);
        for (int i = 1; i <= 9; i++) {
            assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
            spin(activity);
        }
        // The first eight spins log no show, the ninth logs exactly one, and the ad object used
        // here logs under the tag InterstitialAd each time it is shown.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // Showing the ad clears its loaded flag, so true here means a new ad was requested after
        // the show.
        assertTrue(game.mInterstitialAd.isLoaded());
    }

    @Test
    public void daresShowEachStoredDareOncePerRound() {
        // The switch is set before start() so the activity reads dares as on when it builds the
        // game.
        prefs().edit().putBoolean("dares_switch_preference", true).apply();
        storeDares("sing", "dance", "jump");
        MainActivity activity = start();
        TextView daresTV = activity.findViewById(R.id.daresTV);
        HashSet<String> shown = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            spin(activity);
            shown.add(daresTV.getText().toString());
        }
        // Three spins over three stored dares must show each of them once.
        assertEquals(new HashSet<>(Arrays.asList("sing", "dance", "jump")), shown);
        spin(activity);
        // A fourth spin starts a new round, so its dare is again one of the same three.
        assertTrue(shown.contains(daresTV.getText().toString()));

        // Back from settings reads the shortened table again and starts a new round.
        new SQLiteHelper(activity).getWritableDatabase().delete(SQLiteHelper.TABLE_WORDS, SQLiteHelper.KEY_ITEM + " != ?", new String[]{"jump"});
        activity.findViewById(R.id.settingsButton).performClick();
        SettingsTest.back(activity);
        spin(activity);
        // The view is looked up again because coming back builds a new game view; only "jump" is
        // left, so the new round must show it.
        assertEquals("jump", ((TextView) activity.findViewById(R.id.daresTV)).getText().toString());
    }

    @Test
    public void theFirstStoredDareIsShownAndAnEmptyTableTurnsDaresOff() {
        prefs().edit().putBoolean("dares_switch_preference", true).apply();
        MainActivity activity = start();
        spin(activity);
        // With no stored dares the dares text stays empty after a spin.
        assertEquals("", ((TextView) activity.findViewById(R.id.daresTV)).getText().toString());

        storeDares("sing");
        // A new activity reads the table again, so the dare stored just now is shown.
        activity = start();
        spin(activity);
        assertEquals("sing", ((TextView) activity.findViewById(R.id.daresTV)).getText().toString());
    }

    @Test
    public void markingFollowsItsSwitchAndDrawsEqualSectors() {
        prefs().edit().putBoolean("marking_switch_preference", false).putString("count_of_players", "7").apply();
        assertEquals(View.INVISIBLE, start().findViewById(R.id.markingView).getVisibility());

        final ArrayList<Double> angles = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        // The marking view is drawn directly, apart from any activity, with 7 players taken from
        // the preference written above.
        drawMarking marking = new drawMarking(context, null, 0, 0);
        // Laying it out at 400 by 400 gives it a size to draw in.
        marking.layout(0, 0, 400, 400);
        // This canvas records the direction of each line instead of drawing it, and one line is
        // expected for each player.
        marking.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                assertNotNull(paint);
                angles.add(Math.toDegrees(Math.atan2(stopY - startY, stopX - startX)));
            }
        });
        assertEquals(7, angles.size());
        for (int i = 1; i < 7; i++) {
            // Neighbouring lines must differ by 360 / 7 ≈ 51.43 degrees. Adding 360 before % keeps
            // the difference positive where atan2 wraps from 180 to -180.
            assertEquals(360.0 / 7, (angles.get(i) - angles.get(i - 1) + 360) % 360, 0.01);
        }
    }

    @Test
    public void shareSendsTheShareTextInAChooser() {
        MainActivity activity = start();
        activity.findViewById(R.id.shareBut).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.shareText), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theBottleIsTheChosenPictureOrTheGivenUri() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.SP_NAME, Context.MODE_PRIVATE)
                .edit().putInt(MainActivity.ITEMNUMNAME, 2).apply();
        MainActivity activity = start();
        ImageView img = activity.findViewById(R.id.butilkaImg);
        // With item number 2 stored, the bottle must be the phone picture.
        assertEquals(R.drawable.phone, shadowOf(img.getDrawable()).getCreatedFromResId());

        Bundle arguments = new Bundle();
        // A "uri" argument makes the game fragment load that file in place of the chosen picture.
        arguments.putParcelable("uri", Uri.fromFile(new File("src/main/res/drawable/banka.png")));
        showGame(activity, arguments);
        img = activity.findViewById(R.id.butilkaImg);
        // Picasso clears the picture until its own threads have loaded the file.
        for (int i = 0; i < 100 && img.getDrawable() == null; i++) {
            Thread.sleep(20);
            // The sleep lets Picasso's own threads run, and the idle delivers their result on the
            // main looper. There are at most 100 tries, about 2 s of real sleep.
            idle(100);
        }
        assertEquals("PicassoDrawable", img.getDrawable().getClass().getSimpleName());
    }

    @Test
    public void aRewardStoresTheShownKey() {
        MainActivity activity = start();
        SharedPreferences sp = activity.getSharedPreferences(MainActivity.SP_NAME, Context.MODE_PRIVATE);
        activity.showRewardedVideoAd("k");
        // Showing the video stores nothing by itself, because the video used here never rewards on
        // its own.
        assertFalse(sp.getBoolean("k", false));
        activity.onRewarded(new RewardItem() {
        });
        // Only onRewarded writes the key passed to showRewardedVideoAd, as true.
        assertTrue(sp.getBoolean("k", false));
    }
}
