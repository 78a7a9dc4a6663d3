package com.alibaba.cun.superb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.UserLoginActivity;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.intf.MtopAnswers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BundlePlatform;

/**
 * Starts the app the way the host does: Robolectric creates MainApplication and the launcher activity
 * (or, with -Dstart=..., a route or an activity class), follows what the app opens, and prints the
 * screen it lands on; with -Dpng=FILE it also saves a picture of it. Run through README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Each setting is read from -D system properties; empty means not given.
        String start = System.getProperty("start", "");
        String login = System.getProperty("login", "");
        String user = System.getProperty("user", "");
        String answer = System.getProperty("answer", "");
        Application app = RuntimeEnvironment.getApplication();
        if (!answer.isEmpty()) {
            // the business server's answer for one API: api:version:dataJson
            String[] parts = answer.split(":", 3);
            // The limit of 3 keeps colons inside the JSON. "a.b:1.0:{"k":"x:y"}" splits into
            // "a.b", "1.0" and {"k":"x:y"}. A value with fewer than two colons throws here.
            MtopAnswers.answer(parts[0], parts[1], parts[2]);
        }
        // Boolean.getBoolean is true only for -Dgrant=true.
        if (Boolean.getBoolean("grant")) {
            // the user allows the permissions the app asks for
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        }
        if (!user.isEmpty()) {
            // a user who signed in before this start
            new com.ali.user.mobile.login.presenter.UserLoginPresenter(null).login(user);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent intent;
        // An empty start opens the launcher intent. A start containing "/" is a route, and
        // anything else is an activity class name.
        if (start.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else if (start.contains("/")) {
            // Signs in only when neither -Dlogin nor -Duser is set; with -Dlogin, the sign-in
            // screen is left for follow to fill in.
            if (login.isEmpty() && user.isEmpty()) {
                // the running app signs in before it reaches a route that is not a guest route (NewStartUpFlow)
                new com.ali.user.mobile.login.presenter.UserLoginPresenter(null).login("tester");
                shadowOf(Looper.getMainLooper()).idle();
            }
            BundlePlatform.openBundle(app, start);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
        } else {
            intent = new Intent().setClassName(app, start);
        }
        // Waiting is needed only when later steps expect starts from other threads or delayed
        // posts.
        boolean waits = !login.isEmpty() || !System.getProperty("click", "").isEmpty() || !System.getProperty("then", "").isEmpty();
        Activity activity = follow(intent, null, login, waits);
        // Clicks the ids in order; each click that hits a view follows whatever it opens.
        for (String id : System.getProperty("click", "").split(",")) {
            if (!id.isEmpty() && click(id)) {
                activity = follow(null, activity, login, true);
            }
        }
        String then = System.getProperty("then", "");
        if (!then.isEmpty() && activity != null) {
            // a route the user opens from the screen reached
            BundlePlatform.openBundle(activity, then);
            activity = follow(null, activity, login, true);
        }
        if (activity == null) {
            System.out.println("SCREEN: nothing opened for '" + start + "'");
            return;
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("SCREEN: " + activity.getClass().getName());
        print(root, "  ");
        String png = System.getProperty("png", "");
        // A root that was never laid out has zero size, and createBitmap rejects a zero width or
        // height, so no picture is taken.
        if (!png.isEmpty() && root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("PNG: " + png);
        }
    }

    /**
     * Builds each activity the app starts, waiting (when asked) for answers from other threads and
     * delayed starts; on the sign-in screen, -Dlogin's account signs in through its login button.
     */
    private static Activity follow(Intent intent, Activity activity, String login, boolean waits) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Follows at most 10 starts, so a screen that keeps starting others still ends.
        for (int hops = 0; hops < 10; hops++) {
            // Waits up to 50 × 20 ms of real time, advancing the looper clock 100 ms each round so
            // delayed posts run.
            for (int i = 0; waits && intent == null && i < 50; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(app).getNextStartedActivity();
            }
            // An intent with no component is implicit and leaves the app; following stops there.
            if (intent == null || intent.getComponent() == null) {
                if (intent != null) {
                    System.out.println("OPENED outside the app: " + intent.getAction());
                }
                break;
            }
            activity = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
            System.out.println("OPENED: " + activity.getClass().getName() + " " + (intent.getExtras() == null ? "" : intent.getExtras()));
            shadowOf(Looper.getMainLooper()).idle();
            // Signs in through the screen's own fields and button, as a user would.
            if (!login.isEmpty() && activity instanceof UserLoginActivity) {
                ((TextView) activity.findViewById(com.ali.user.mobile.R.id.aliuser_login_account_et)).setText(login);
                activity.findViewById(com.ali.user.mobile.R.id.aliuser_login_login_btn).performClick();
            }
            // The next start, if any, comes from this activity's setup or from the sign-in click.
            intent = shadowOf(app).getNextStartedActivity();
        }
        return activity;
    }

    /** Clicks the view with this id name in the topmost window that has one (a dialog, a popup, the screen). */
    private static boolean click(String idName) throws Exception {
        // mViews lists each window's root in the order added. A copy is taken so windows a click
        // opens or closes don't change the list being walked.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = new ArrayList<View>((List<View>) views.get(global));
        // Walks from last to first so the topmost window wins.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
            // getIdentifier returns 0 for an unknown name.
            View target = id == 0 ? null : root.findViewById(id);
            // isShown also requires every ancestor to be visible.
            if (target != null && target.isShown()) {
                target.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("CLICKED: #" + idName);
                return true;
            }
        }
        System.out.println("CLICKED: no #" + idName);
        return false;
    }

    private static void print(View view, String indent) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views with an id or text are printed. Children keep the same indent, so the output
        // is a flat list.
        String id = view.getId() == View.NO_ID || view.getId() == 0 ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
