package com.obtafen.actioncamera.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.acount.activity.LoginActivity;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.actioncamera.ui.user.fragment.UserFragment;
import com.obtafen.coreManager.user.CameraUserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.android.controller.ActivityController;

/** The home screen opened on its Me tab, and the user signed in through the app's login screen. */
final class MeTab {
    final ActivityController<MainActivity> controller;
    final MainActivity home;
    final UserFragment fragment;

    private MeTab(ActivityController<MainActivity> controller, UserFragment fragment) {
        this.controller = controller;
        this.home = controller.get();
        this.fragment = fragment;
    }

    static MeTab open() {
        AppHost.startServices();
        // as after a fresh install: the user manager outlives a test in this JVM, not on a phone
        CameraUserManager.getDefault().clear();
        // setup() runs create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // The first child of mTab is the strip of tab views. Index 2 is the Me tab, the same
        // position read from the pager below.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.mTab)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        idle();
        ViewPager pager = home.findViewById(R.id.viewPager);
        UserFragment fragment = (UserFragment) pager.getAdapter().instantiateItem(pager, 2);
        return new MeTab(controller, fragment);
    }

    /** Taps the profile row, which opens login for a signed-out user, and signs in there. */
    MeTab signIn(String email, String password) {
        click(R.id.row_user_account);
        LoginActivity login = next(LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_account)).setText(email);
        ((TextView) login.findViewById(R.id.et_passwd)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        // Sign-in counts as done only once the user manager reports login and the login screen has
        // closed. Up to 20 s is allowed for the server answer.
        AppHost.await(() -> CameraUserManager.getDefault().isLogin() && login.isFinishing(), 20000);
        return this;
    }

    /** The home screen comes to the front again (the screens opened from it have closed). */
    void back() {
        // This runs the full stop/restart cycle, so the home screen refreshes as it does when
        // returning from another activity.
        controller.pause().stop().restart().start().resume();
        idle();
    }

    void click(int rowId) {
        fragment.getView().findViewById(rowId).performClick();
        idle();
    }

    String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return fragment.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The activity started next (after a tap, or once a server answer came), built from its intent. */
    static <T extends Activity> T next(Class<T> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A screen may be started only after a server reply, so this polls for up to 10 s.
        AppHost.await(() -> app.peekNextStartedActivity() != null, 10000);
        // Taking the intent consumes it, so the next call sees the screen started after this one.
        Intent intent = app.getNextStartedActivity();
        // Fails the test if some other screen was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
