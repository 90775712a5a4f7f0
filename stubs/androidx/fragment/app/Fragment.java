// Stand-in for AndroidX's Fragment (no reachable registry serves it): the members this app calls.
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class Fragment {
    AppCompatActivity activity;
    private Bundle arguments;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public final AppCompatActivity getActivity() {
        return activity;
    }

    public final FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /**
     * Stores the bundle with no check, unlike AndroidX, which throws IllegalStateException once
     * the fragment is added and its state saved.
     */
    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final String getString(int resId) {
        return activity.getString(resId);
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
