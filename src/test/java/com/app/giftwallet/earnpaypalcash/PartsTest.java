/*
 * Tests the smaller pieces outside any screen. The update dialog shows its title and text, opens
 * the store page or finishes its owner. CustomAdapter builds one reward row per index of its
 * parallel lists, choosing the status text, its colour and the company icon. CustomAdapter2 builds
 * earning rows, leaving the date empty when it cannot be read.
 */
package com.app.giftwallet.earnpaypalcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class PartsTest extends AppTest {

    /**
     * Gives a mutable ArrayList, which the adapters take.
     */
    static ArrayList<String> list(String... items) {
        return new ArrayList<String>(Arrays.asList(items));
    }

    @Test
    public void updatePromptOpensTheStoreOrFinishes() {
        Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog(owner, "New version", "Update to keep earning.", "update");
        dialog.show();
        assertEquals("New version", text(dialog.findViewById(R.id.dtitle)));
        assertEquals("Update to keep earning.", text(dialog.findViewById(R.id.ddes)));
        dialog.findViewById(R.id.updatenow).performClick();
        assertEquals("market://details?id=" + owner.getPackageName(), started(owner).getDataString());
        dialog.findViewById(R.id.updatelater).performClick();
        assertTrue(owner.isFinishing());
    }

    @Test
    public void rewardRows() {
        Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
        // Row i takes item i of each list: amount, points, status, company, date, email.
        CustomAdapter adapter = new CustomAdapter(owner, list("5", "10"), list("5000", "10000"),
                list("review", "transfer"), list("Amazon Gift Card", "Paypal Cash"),
                list("Wed, 16 Dec 2026 05:28:49 +0000", "Thu, 17 Dec 2026 12:00:00 +0000"),
                list("a@example.com", "b@example.com"));
        assertEquals(2, adapter.getCount());

        View amazon = adapter.getView(0, null, null);
        // The amount gets a leading space and " USD", and the points get " PTS".
        assertEquals(" 5 USD", text(amazon.findViewById(R.id.amountt)));
        assertEquals("5000 PTS", text(amazon.findViewById(R.id.pointts)));
        assertEquals("a@example.com", text(amazon.findViewById(R.id.emaill)));
        // The date text is parsed and shown as Date.toString in the default time zone, so the
        // expected text is built the same way rather than written out.
        assertEquals(Date.from(Instant.parse("2026-12-16T05:28:49Z")).toString(), text(amazon.findViewById(R.id.rewarddate)));
        TextView review = amazon.findViewById(R.id.status);
        // The status "review" reads "waiting for review" in red; below, "transfer" reads
        // "Successfully Transfer." in green.
        assertEquals("waiting for review", text(review));
        assertEquals(Color.RED, review.getCurrentTextColor());
        ImageView amazonIcon = amazon.findViewById(R.id.type);
        // The icon follows the company: Amazon Gift Card gives the amazon drawable and Paypal Cash
        // the paypal one.
        assertEquals(R.drawable.amazon, shadowOf(amazonIcon.getDrawable()).getCreatedFromResId());

        View paypal = adapter.getView(1, null, null);
        TextView transfer = paypal.findViewById(R.id.status);
        assertEquals("Successfully Transfer.", text(transfer));
        assertEquals(Date.from(Instant.parse("2026-12-17T12:00:00Z")).toString(), text(paypal.findViewById(R.id.rewarddate)));
        assertEquals(Color.GREEN, transfer.getCurrentTextColor());
        ImageView paypalIcon = paypal.findViewById(R.id.type);
        assertEquals(R.drawable.paypal, shadowOf(paypalIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void earningRows() {
        Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
        // The lists are amounts, offer names and dates, again matched by index.
        CustomAdapter2 adapter = new CustomAdapter2(owner, list("50", "20"), list("Daily check-in", "Spin"),
                list("Wed, 16 Dec 2026 12:28:49 +0000", "yesterday"));
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(0, null, null);
        // Earnings are shown with a leading plus sign.
        assertEquals("+50", text(row.findViewById(R.id.amountt)));
        assertEquals("Daily check-in", text(row.findViewById(R.id.offername)));
        assertEquals(Date.from(Instant.parse("2026-12-16T12:28:49Z")).toString(), text(row.findViewById(R.id.rewarddate)));
        // An unreadable date leaves the row's date empty.
        assertEquals("", text(adapter.getView(1, null, null).findViewById(R.id.rewarddate)));
    }
}
