// Stand-in for AndroidX's PreferenceFragmentCompat (no reachable registry serves it): shows the
// preferences of its XML resource as rows after onCreatePreferences.
package androidx.preference;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

public abstract class PreferenceFragmentCompat extends Fragment {
    private final ArrayList<Preference> preferences = new ArrayList<>();

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilds all rows for every new view, whereas AndroidX calls onCreatePreferences once,
        // from onCreate.
        preferences.clear();
        onCreatePreferences(savedInstanceState, null);
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        for (Preference preference : preferences) {
            list.addView(preference.view);
        }
        return list;
    }

    public void addPreferencesFromResource(int preferencesResId) {
        XmlResourceParser parser = getActivity().getResources().getXml(preferencesResId);
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Every tag under the root becomes one flat row, whereas AndroidX nests a
                // category's children in a group.
                if (event == XmlPullParser.START_TAG && parser.getDepth() > 1) {
                    preferences.add(new Preference(getActivity(), parser));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Preference findPreference(CharSequence key) {
        for (Preference preference : preferences) {
            if (key.equals(preference.key)) {
                return preference;
            }
        }
        return null;
    }
}
