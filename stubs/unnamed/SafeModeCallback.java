// Stand-in for the safe-mode SDK's callback: level 1 after two crashes in a row before the app was
// ready, level 2 after three or more.
package unnamed;

public interface SafeModeCallback {
    void onLevel1();

    void onLevel2();
}
