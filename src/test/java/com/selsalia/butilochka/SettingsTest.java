/*
 * Tests the settings screen and the dares editor opened from it, using the preference rows built
 * for these tests. Each row's tag is its key, and its second child holds the summary text. The
 * helpers find a row, read its summary and send the back key, which GameTest also uses to leave
 * settings.
 */
package com.selsalia.butilochka;

import static com.selsalia.butilochka.GameTest.prefs;
import static com.selsalia.butilochka.GameTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static void back(Activity activity) {
        // Both a press and a release are sent, because Activity acts on the back key when it is
        // released.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static View row(Activity activity, String key) {
        return activity.findViewById(R.id.fragmentLayout).findViewWithTag(key);
    }

    static String summary(Activity activity, String key) {
        // Child 0 is the title and child 1 is the summary.
        return ((TextView) ((ViewGroup) row(activity, key)).getChildAt(1)).getText().toString();
    }

    @Test
    public void settingsChangeThePlayersAndSwitchesAndBackShowsTheGameWithThem() {
        MainActivity activity = start();
        activity.findViewById(R.id.settingsButton).performClick();
        // These are the values a fresh install shows, with the dares editor row disabled while
        // dares are off.
        assertEquals("8 players", summary(activity, "count_of_players"));
        assertEquals("Off", summary(activity, "dares_switch_preference"));
        assertFalse(row(activity, "dares_preference").isEnabled());
        assertEquals("On", summary(activity, "marking_switch_preference"));

        row(activity, "count_of_players").performClick();
        // The click goes through the players dialog's item listener, and position 3 is the entry
        // whose stored value is "5".
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 3, 3);
        assertEquals("5 players", summary(activity, "count_of_players"));
        assertEquals("5", prefs().getString("count_of_players", null));

        row(activity, "dares_switch_preference").performClick();
        assertEquals("On", summary(activity, "dares_switch_preference"));
        // Turning dares on must enable the row that opens the dares editor.
        assertTrue(row(activity, "dares_preference").isEnabled());
        assertTrue(prefs().getBoolean("dares_switch_preference", false));

        row(activity, "marking_switch_preference").performClick();
        assertEquals("Off", summary(activity, "marking_switch_preference"));
        assertFalse(prefs().getBoolean("marking_switch_preference", true));

        back(activity);
        // Back rebuilds the game with 5 players and the marking switched off.
        assertEquals(36, activity.findViewById(R.id.butilkaImg).getRotation(), 0);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.markingView).getVisibility());

        // The game screen is off the back stack, so back on it closes the app.
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDaresEditorAddsRefusesAnEmptyFieldAndDeletesOnALongPress() {
        prefs().edit().putBoolean("dares_switch_preference", true).apply();
        MainActivity activity = start();
        activity.findViewById(R.id.settingsButton).performClick();
        row(activity, "dares_preference").performClick();

        EditText dareET = activity.findViewById(R.id.dareET);
        ListView daresList = activity.findViewById(R.id.daresList);
        dareET.setText("sing");
        activity.findViewById(R.id.addDareBut).performClick();
        // The second click finds the field cleared by the first, so only one row is stored.
        activity.findViewById(R.id.addDareBut).performClick();
        assertEquals(1, daresList.getAdapter().getCount());
        // The rows are counted through a separate connection, which shows that the insert reached
        // the table and not only the adapter.
        assertEquals(1, DatabaseUtils.queryNumEntries(new SQLiteHelper(activity).getReadableDatabase(), SQLiteHelper.TABLE_WORDS));

        // The listener is called directly with the first row's adapter id, which is the value the
        // fragment deletes by; the fragment ignores the view, so null is passed.
        daresList.getOnItemLongClickListener().onItemLongClick(daresList, null, 0, daresList.getAdapter().getItemId(0));
        assertEquals(0, daresList.getAdapter().getCount());

        back(activity);
        // Back leaves the editor for settings, and the dares switch still reads On.
        assertEquals("On", summary(activity, "dares_switch_preference"));
    }
}
