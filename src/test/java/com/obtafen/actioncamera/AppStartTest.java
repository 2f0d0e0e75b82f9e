/*
 * Boots the app under Robolectric into MainActivity and checks that its three-page ViewPager and
 * the tab strip above it agree, then that tab taps move the pager. The test registers the app's
 * services, builds the activity, and idles the main looper after each step so posted fragment and
 * tab work has run before anything is asserted. Two helpers read a tab's title and the fragment
 * behind the current page.
 */
package com.obtafen.actioncamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obtafen.actioncamera.ui.LocalCameraAlbumGroupFragment;
import com.obtafen.actioncamera.ui.device.fragment.DeviceFragment;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.actioncamera.ui.user.fragment.UserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts through CameraApplication and opens the home screen with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void homeOpensWithThreeTabsAndTheTabsSwitchThePages() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CameraApplication);
        // Robolectric does not start the manifest's providers or the download service, so they
        // must be in place before the activity is set up.
        AppHost.startServices();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // The first child of mTab is the container of the tab views; tab index i corresponds to
        // pager page i.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.mTab)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals(activity.getString(R.string.title_camera), title(tabs, 0));
        assertEquals(activity.getString(R.string.title_galley), title(tabs, 1));
        assertEquals(activity.getString(R.string.title_me), title(tabs, 2));
        assertTrue(page(activity, pager) instanceof DeviceFragment);

        // The Me tab is tapped first, so the later tap on tab 1 shows a real move from page 2
        // rather than from the start page.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(page(activity, pager) instanceof UserFragment);

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(page(activity, pager) instanceof LocalCameraAlbumGroupFragment);
    }

    private static String title(ViewGroup tabs, int index) {
        return ((TextView) tabs.getChildAt(index).findViewById(R.id.viewItemTitle)).getText().toString();
    }

    private static Fragment page(MainActivity activity, ViewPager pager) {
        // The adapter is asked for the item at the current index; the instanceof checks need it to
        // be a Fragment.
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }
}
