/*
 * Builds the settings screen from the settings_preference XML and keeps the summaries for player
 * count, dares switch and marking switch in step with the stored values. The summaries are set
 * once from SharedPreferences, and change listeners update them as the user edits. The dares
 * switch also enables or disables the dares entry, which opens truthOrDare_fragment on the back
 * stack. game_fragment and drawMarking read the same default preference keys, so a change here
 * takes effect when those views are built or drawn again.
 */
package com.selsalia.butilochka;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public class settingsPreference extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings_preference);

        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // findPreference looks these up by key, so each key must match an entry in the XML.
        final Preference listPreference = findPreference("count_of_players");
        final Preference daresPreference = findPreference("dares_preference");
        final Preference daresSwitch = findPreference("dares_switch_preference");
        final Preference markingSwitch = findPreference("marking_switch_preference");

        // The default false matches the one game_fragment uses for this key.
        if (sp.getBoolean("dares_switch_preference",false)) {
            daresPreference.setEnabled(true);
            daresSwitch.setSummary(getString(R.string.on));
        } else {
            daresPreference.setEnabled(false);
            daresSwitch.setSummary(getString(R.string.off));
        }

        // The default true matches the one game_fragment uses for this key.
        if (sp.getBoolean("marking_switch_preference",true)) {
            markingSwitch.setSummary(getString(R.string.on));
        } else {
            markingSwitch.setSummary(getString(R.string.off));
        }

        // addPreferencesFromResource has stored the XML's default of 8 when nothing was saved yet.
        listPreference.setSummary(sp.getString("count_of_players","") + " " + getString(R.string.count_summary));

        listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                // o is the newly chosen value, which is not saved yet; returning true lets the
                // preference store it.
                listPreference.setSummary(o + " " + getString(R.string.count_summary));
                return true;
            }
        });

        daresPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragmentLayout, new truthOrDare_fragment()).addToBackStack(MainActivity.BACKSTACK).commit();
                // Returning false leaves the click unconsumed after the transaction has been
                // queued.
                return false;
            }
        });

        daresSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                // The switch delivers its new state as a Boolean.
                boolean value = (boolean) o;
                if (value) {
                    daresPreference.setEnabled(true);
                    daresSwitch.setSummary(getString(R.string.on));
                } else {
                    daresPreference.setEnabled(false);
                    daresSwitch.setSummary(getString(R.string.off));
                }
                // The new value is written at once, and returning true also lets the preference
                // persist it.
                sp.edit().putBoolean("dares_switch_preference",value).apply();
                return true;
            }
        });

        markingSwitch.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                boolean value = (boolean) o;
                if (value) {
                    markingSwitch.setSummary(getString(R.string.on));
                } else {
                    markingSwitch.setSummary(getString(R.string.off));
                }
                // The marking view in game_fragment reads this key when its screen is built again.
                sp.edit().putBoolean("marking_switch_preference",value).apply();
                return true;
            }
        });
    }
}
