/*
 * Checks the support screen reached from the Me tab against a cloud server shared by the class.
 * One test taps e-mail and FAQ: the mail intent must be ACTION_SENDTO to the support address, and
 * the FAQ list must hold six entries. The other test signs in a fresh account, opens feedback and
 * picks a product from the dialog list. It expects a toast for too-short text, then submits a
 * longer text and checks that exactly one matching feedback record reached the server.
 */
package com.obtafen.actioncamera.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.user.activity.FQAActivity;
import com.obtafen.actioncamera.ui.user.activity.FeedbackActivity;
import com.obtafen.actioncamera.ui.user.activity.SupportActivity;
import com.prilatec.textfieldbox.TextFieldBoxes;
import com.talbelia.apemancore.utils.MD5Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.cloud.CloudServer;

/** Help and support from the Me tab (e-mail us, FAQ, feedback). */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    private static CloudServer cloud;

    @BeforeClass
    public static void server() throws Exception {
        // Fetched once and kept static, so both tests talk to the same server instance.
        cloud = AppHost.cloud();
    }

    @Test
    public void supportMailsTheSupportAddressAndOpensTheFaq() {
        MeTab me = MeTab.open();
        me.click(R.id.row_user_support);
        SupportActivity support = MeTab.next(SupportActivity.class);
        MeTab.tap(support, R.id.st_email_to_us);
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());

        MeTab.tap(support, R.id.st_FQA);
        FQAActivity faq = MeTab.next(FQAActivity.class);
        assertEquals(6, ((RecyclerView) faq.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void feedbackReachesTheServerAndTooShortTextIsRefused() {
        // The account is stored with the MD5 hash of the password that signIn then types in plain.
        cloud.addAccount("fb@example.com", MD5Util.md5Encode("secret123"), "US");
        MeTab me = MeTab.open().signIn("fb@example.com", "secret123");
        me.click(R.id.row_user_support);
        SupportActivity support = MeTab.next(SupportActivity.class);
        MeTab.tap(support, R.id.st_feedback);
        FeedbackActivity form = MeTab.next(FeedbackActivity.class);
        TextView product = form.findViewById(R.id.et_product);
        // The product field is filled after the screen opens, so it is polled until it has text
        // (10000 ms limit) before the list is opened.
        AppHost.await(() -> product.getText().length() > 0, 10000);

        ((TextFieldBoxes) form.findViewById(R.id.text_product)).getEndIconImageButton().performClick();
        MeTab.idle();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        // Position 2 is the third row; the assertions expect it to show AC820 here and to reach
        // the server as product id 3.
        choices.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Advancing the clock 300 ms lets the dialog's delayed work run before the field is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("AC820", product.getText().toString());

        EditText content = form.findViewById(R.id.et_edit);
        content.setText("too short");
        MeTab.tap(form, R.id.bt_next);
        assertEquals(form.getString(R.string.feedback_enter_more), ShadowToast.getTextOfLatestToast());

        content.setText("The app loses the camera after a minute.");
        MeTab.tap(form, R.id.bt_next);
        AppHost.await(() -> {
            // Each poll moves the main looper's clock 100 ms forward, so delayed posts after the
            // server's answer can run and close the form.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return form.isFinishing();
        }, 10000);
        List<CloudServer.Feedback> sent = cloud.findAccount("fb@example.com").feedbacks;
        assertEquals(1, sent.size());
        assertEquals("The app loses the camera after a minute.", sent.get(0).content);
        assertEquals("fb@example.com", sent.get(0).email);
        assertTrue(sent.get(0).productId.equals("3") && sent.get(0).typeId.equals("1"));
    }
}
