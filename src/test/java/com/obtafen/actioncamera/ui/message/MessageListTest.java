/*
 * Tests the message list opened from the Me tab against an in-process cloud server. Messages are
 * added on the server, the user signs in, and the list screen is built from the intent that the
 * tap started. One test pages through 45 messages by scrolling to the end of the list. The other
 * checks the order, the detail screen, the server's read status and the link to the web view. Both
 * tests share the static server but use different accounts, so their messages don't mix.
 */
package com.obtafen.actioncamera.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.coreManager.webview.CommWebViewActivity;
import com.talbelia.apemancore.utils.MD5Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.cloud.CloudServer;

/** The Me tab's message list shows the server's messages; opening one shows it and marks it read there. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
    private static CloudServer cloud;

    @BeforeClass
    public static void server() throws Exception {
        cloud = AppHost.cloud();
        // The server stores the MD5 encoding of the password, while sign-in below uses the plain
        // text "secret12".
        cloud.addAccount("mia@example.com", MD5Util.md5Encode("secret12"), "US");
        cloud.addAccount("news@example.com", MD5Util.md5Encode("secret12"), "US");
    }

    @Test
    public void scrollingToTheEndOfTheListLoadsEachNextPage() {
        // The 45 messages load as three pages: 20 at first, 40 after the first scroll to the end,
        // and 45 when the last 5 arrive.
        for (int i = 1; i <= 45; i++) {
            cloud.addMessage("news@example.com", 1, Map.of("content", "News " + i), 1000 + i);
        }
        MainActivity home = AppHost.signIn("news@example.com", "secret12");
        home.findViewById(R.id.row_user_message).performClick();
        // The click only records the started intent, so the list activity is built from that
        // intent here.
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        AppHost.await(() -> rv.getAdapter().getItemCount() == 20, 10000);
        // An offset far beyond the content height leaves the list at its last row, and that is
        // what loads the next page.
        rv.scrollBy(0, 100000);
        AppHost.await(() -> rv.getAdapter().getItemCount() == 40, 10000);
        rv.scrollBy(0, 100000);
        AppHost.await(() -> rv.getAdapter().getItemCount() == 45, 10000);
    }

    @Test
    public void theListShowsTheServersMessagesAndOpeningOneMarksItRead() {
        cloud.addMessage("mia@example.com", 1, Map.of("content", "Firmware 2.1 is out"), 1000);
        CloudServer.Message newest = cloud.addMessage("mia@example.com", 14,
                Map.of("msg", "Summer sale", "url", "https://www.example.com/sale"), 2000);
        MainActivity home = AppHost.signIn("mia@example.com", "secret12");
        home.findViewById(R.id.row_user_message).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        // Loading is asynchronous, so the test waits for the rows. The message added with 2000 is
        // expected above the one added with 1000.
        AppHost.await(() -> rv.getChildCount() == 2, 10000);
        assertEquals("Summer sale", content(rv, 0));
        assertEquals("Firmware 2.1 is out", content(rv, 1));

        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        MessageDetailActivity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("Summer sale", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
        // Opening the message should change its server record's status to 1, and the wait covers
        // the request's round trip.
        AppHost.await(() -> newest.status == 1, 10000);

        // an activity message links to its page, opened in the app's web view
        TextView link = shown.findViewById(R.id.tv_url);
        // The link is tapped with a down event and an up event at the same point inside the view,
        // not with a click call.
        link.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        link.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent page = shadowOf(shown).getNextStartedActivity();
        assertEquals(CommWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.example.com/sale", page.getStringExtra("url"));
    }

    private static String content(RecyclerView rv, int position) {
        // Runs pending main-thread work so the bound rows are laid out. The position is a child
        // index, which matches the adapter position only while the list is unscrolled.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) rv.getChildAt(position).findViewById(R.id.tv_content)).getText().toString();
    }
}
