/*
 * Follows a signed-in user from the Me tab's warranty row through the intro and apply screens. It
 * checks that the server recorded one application carrying the account's e-mail, then approves it
 * on the server. The same row must then open the card screen with a single card for the product
 * entered.
 */
package com.obtafen.actioncamera.ui.user;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.user.activity.AddWarrantyActivity;
import com.obtafen.actioncamera.ui.user.activity.ApplyWarrantyActivity;
import com.obtafen.actioncamera.ui.user.activity.WarrantyActivity;
import com.talbelia.apemancore.utils.MD5Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.cloud.CloudServer;

/** A user without a warranty applies for one from the Me tab; once passed it shows as a card. */
@RunWith(RobolectricTestRunner.class)
public class WarrantyTest {
    private static CloudServer cloud;

    @BeforeClass
    public static void server() throws Exception {
        cloud = AppHost.cloud();
    }

    @Test
    public void warrantyAppliedFromTheMeTabShowsAsACardOncePassed() {
        cloud.addAccount("card@example.com", MD5Util.md5Encode("secret123"), "US");
        MeTab me = MeTab.open().signIn("card@example.com", "secret123");
        me.click(R.id.row_user_warranty);
        AddWarrantyActivity intro = MeTab.next(AddWarrantyActivity.class);
        MeTab.tap(intro, R.id.get_extend);
        ApplyWarrantyActivity apply = MeTab.next(ApplyWarrantyActivity.class);
        ((TextView) apply.findViewById(R.id.et_order_id)).setText("112-3344556-7788990");
        ((TextView) apply.findViewById(R.id.et_product_name)).setText("AC820");
        MeTab.tap(apply, R.id.bt_commit);
        // The apply screen closes after its commit is handled, and waiting for that makes the
        // server-side check below meaningful.
        AppHost.await(apply::isFinishing, 10000);

        CloudServer.Account account = cloud.findAccount("card@example.com");
        assertEquals(1, account.warranties.size());
        assertEquals("card@example.com", account.warranties.get(0).apply.get("email").getAsString());
        // Passing true approves the application, the state in which it is expected to show as a
        // card.
        cloud.reviewWarranty("card@example.com", account.warranties.get(0).id, true);

        // Cycling the home activity through stop and resume brings it back to the front before the
        // row is tapped again.
        me.back();
        me.click(R.id.row_user_warranty);
        WarrantyActivity cards = MeTab.next(WarrantyActivity.class);
        ViewPager pager = cards.findViewById(R.id.bezierviewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("1", ((TextView) cards.findViewById(R.id.tv_total)).getText().toString());
        // The pager's first child is the card view, where the product name from the application
        // appears.
        TextView product = ((ViewGroup) pager).getChildAt(0).findViewById(R.id.tv_warranty_product_name);
        assertEquals("AC820", product.getText().toString());
    }
}
