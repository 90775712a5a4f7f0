// Stand-in for AndroidX's FragmentManager (no reachable registry serves it): shows a fragment's view
// in its container at once and keeps the back stack of replaced fragments.
package androidx.fragment.app;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FragmentManager {
    final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
    private final SparseArray<Fragment> shown = new SparseArray<>();
    private final AppCompatActivity activity;

    public FragmentManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public boolean popBackStackImmediate() {
        if (backStack.isEmpty()) {
            return false;
        }
        FragmentTransaction last = backStack.remove(backStack.size() - 1);
        show(last.containerViewId, last.replaced);
        return true;
    }

    /** Puts the fragment's new view in the container and returns the fragment it replaces. */
    Fragment show(int containerViewId, Fragment fragment) {
        ViewGroup container = activity.findViewById(containerViewId);
        container.removeAllViews();
        if (fragment != null) {
            fragment.activity = activity;
            // Only onCreateView runs here; AndroidX also runs onAttach, onCreate and the later
            // lifecycle calls.
            container.addView(fragment.onCreateView(activity.getLayoutInflater(), container, null));
        }
        Fragment replaced = shown.get(containerViewId);
        shown.put(containerViewId, fragment);
        return replaced;
    }
}
