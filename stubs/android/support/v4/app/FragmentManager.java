// Stand-in for android.support.v4.app.FragmentManager: hands each call on to a platform FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    static FragmentManager wrap(android.app.FragmentManager fm) {
        return fm == null ? null : new FragmentManager(fm);
    }

    static Fragment cast(android.app.Fragment f) {
        return f instanceof Fragment ? (Fragment) f : null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fm.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        return cast(fm.findFragmentByTag(tag));
    }
}
