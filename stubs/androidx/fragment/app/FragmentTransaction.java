// Stand-in for AndroidX's FragmentTransaction (no reachable registry serves it): replace, back stack
// and commit, carried out at once.
package androidx.fragment.app;

public class FragmentTransaction {
    private final FragmentManager manager;
    private boolean addToBackStack;
    private Fragment fragment;
    int containerViewId;
    Fragment replaced;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        this.containerViewId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /**
     * AndroidX runs a commit later, on the main thread.
     */
    public void commit() {
        replaced = manager.show(containerViewId, fragment);
        if (addToBackStack) {
            manager.backStack.add(this);
        }
    }
}
