// Stand-in for AndroidX's Preference (no reachable registry serves it): one row of the settings
// screen, read from its XML tag. A click on an enabled row flips a switch, opens a list's dialog or
// runs the click listener; a new value is stored only when the change listener accepts it.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Preference {
    // Sorted by id, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {android.R.attr.entries, android.R.attr.title, android.R.attr.key,
            android.R.attr.summary, android.R.attr.defaultValue, android.R.attr.entryValues};
    final String key;
    final LinearLayout view;
    private final boolean isSwitch;
    private final CharSequence title;
    private final CharSequence[] entries, entryValues;
    private final TextView summary;
    private final SharedPreferences sp;
    private OnPreferenceChangeListener changeListener;
    private OnPreferenceClickListener clickListener;

    Preference(Context context, XmlResourceParser parser) {
        TypedArray a = context.obtainStyledAttributes(parser, ATTRS);
        isSwitch = parser.getName().startsWith("Switch");
        entries = a.getTextArray(0);
        title = a.getText(1);
        key = a.getString(2);
        entryValues = a.getTextArray(5);
        sp = PreferenceManager.getDefaultSharedPreferences(context);
        String defaultValue = a.getString(4);
        if (defaultValue != null && !sp.contains(key)) {
            persist(isSwitch ? (Object) Boolean.valueOf(defaultValue) : defaultValue);
        }

        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(48, 24, 48, 24);
        view.setTag(key);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        summary = new TextView(context);
        summary.setText(a.getText(3));
        view.addView(titleView);
        view.addView(summary);
        a.recycle();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isEnabled()) {
                    performClick();
                }
            }
        });
    }

    private void performClick() {
        if (entryValues != null) {
            // The dialog lists plain items with none marked, unlike AndroidX's ListPreference
            // dialog, which checks the entry for the current value.
            new AlertDialog.Builder(view.getContext()).setTitle(title).setItems(entries, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    change(entryValues[which].toString());
                }
            }).show();
        } else if (isSwitch) {
            change(!sp.getBoolean(key, false));
        }
        if (clickListener != null) {
            clickListener.onPreferenceClick(this);
        }
    }

    private void change(Object value) {
        if (changeListener == null || changeListener.onPreferenceChange(this, value)) {
            persist(value);
        }
    }

    private void persist(Object value) {
        if (value instanceof Boolean) {
            sp.edit().putBoolean(key, (Boolean) value).apply();
        } else {
            sp.edit().putString(key, (String) value).apply();
        }
    }

    public void setSummary(CharSequence text) {
        summary.setText(text);
    }

    public void setEnabled(boolean enabled) {
        // Only the row's views change here, while AndroidX's setEnabled also notifies preferences
        // that depend on this one.
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setEnabled(enabled);
        }
        view.setEnabled(enabled);
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        changeListener = listener;
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        clickListener = listener;
    }

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }
}
