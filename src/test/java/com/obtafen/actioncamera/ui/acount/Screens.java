package com.obtafen.actioncamera.ui.acount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.acount.activity.LoginActivity;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.user.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Walks the account screens as the user does, from the home screen's Me tab. */
final class Screens {
    private Screens() {
    }

    /**
     * A fresh install in a new process: the app's user manager (kept static, holding the
     * Application of an earlier test in this JVM) is dropped, and no one is signed in.
     */
    static void signedOut() {
        // The field is found by its name at run time, so renaming it in UserManager breaks this
        // line without a compile error.
        ReflectionHelpers.setStaticField(UserManager.class, "managerWeakReference", null);
        // Drops any user a previous test signed in.
        CameraUserManager.getDefault().clear();
    }

    /** Home screen, Me tab, the account row: signed out, it opens the login screen. */
    static LoginActivity openLogin() {
        MainActivity main = AppHost.openMeTab();
        main.findViewById(R.id.row_user_account).performClick();
        return next(main, LoginActivity.class, 0);
    }

    /** Signs in on the login screen and waits until it closes. */
    static void signIn(LoginActivity login, String email, String passwd) {
        type(login, R.id.et_account, email);
        type(login, R.id.et_passwd, passwd);
        click(login, R.id.bt_login);
        AppHost.await(login::isFinishing, 10000);
    }

    /** Waits up to timeoutMs for the screen from to start a type, and builds it from its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type, long timeoutMs) {
        // peek leaves the intent queued; the get below takes it off, so a later next() call only
        // sees screens started after this one.
        AppHost.await(() -> shadowOf(from).peekNextStartedActivity() != null, timeoutMs);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // On a mismatch the message names the screen that was actually started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new screen is built from the very intent it was started with, so its extras arrive;
        // setup runs it through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Whether a shown view under root (a field box and its error line, say) shows this text. */
    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** The shown text view under root with this text, or null. */
    static View find(View root, String text) {
        // A hidden view hides its whole subtree, so its children are not searched even if they are
        // marked visible.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The condition is tested on every pass, so a plain view, which has no children, ends the
        // loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the work the click posted to the main thread, such as starting the next screen,
        // before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
