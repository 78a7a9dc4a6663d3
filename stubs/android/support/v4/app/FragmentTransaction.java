// Stand-in for android.support.v4.app.FragmentTransaction: hands each call on to a platform transaction.
package android.support.v4.app;

public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_CLOSE = android.app.FragmentTransaction.TRANSIT_FRAGMENT_CLOSE;
    public static final int TRANSIT_FRAGMENT_FADE = android.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE;

    final android.app.FragmentTransaction ft;

    FragmentTransaction(android.app.FragmentTransaction ft) {
        this.ft = ft;
    }

    public FragmentTransaction add(android.app.Fragment fragment, String tag) {
        ft.add(fragment, tag);
        return this;
    }

    public FragmentTransaction add(int containerViewId, android.app.Fragment fragment) {
        ft.add(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction add(int containerViewId, android.app.Fragment fragment, String tag) {
        ft.add(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, android.app.Fragment fragment) {
        ft.replace(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, android.app.Fragment fragment, String tag) {
        ft.replace(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction remove(android.app.Fragment fragment) {
        ft.remove(fragment);
        return this;
    }

    public FragmentTransaction hide(android.app.Fragment fragment) {
        ft.hide(fragment);
        return this;
    }

    public FragmentTransaction show(android.app.Fragment fragment) {
        ft.show(fragment);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        ft.addToBackStack(name);
        return this;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        ft.setCustomAnimations(enter, exit);
        return this;
    }

    public FragmentTransaction setTransition(int transit) {
        ft.setTransition(transit);
        return this;
    }

    public int commit() {
        return ft.commit();
    }

    public int commitAllowingStateLoss() {
        return ft.commitAllowingStateLoss();
    }
}
