/*
 * Robolectric tests of the point-product screen against the stub server. Each test logs in a new
 * random account and opens the activity. It then waits until the list holds five laid-out rows:
 * the balance header at 0, three products at 1 to 3, and the tip row at 4. Rows are read through
 * their view-holder bindings. The buy helper clicks a product, waits for the payment screen to be
 * started for a result, and lets the test payments helper answer, so a test can then check the
 * charge, the dialog, the balance and whether the screen closes.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import static com.loopeer.android.apps.maidou.network.TestServer.await;
import static com.loopeer.android.apps.maidou.network.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ListItemPointProductBinding;
import com.loopeer.android.apps.maidou.databinding.PointProductHeaderBinding;
import com.loopeer.android.apps.maidou.model.request.RegisterRequest;
import com.loopeer.android.apps.maidou.network.RxUtils;
import com.loopeer.android.apps.maidou.network.TestServer;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.ui.binding.BindingViewHolder;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.pingplusplus.android.TestPayments;
import com.ralmebex.ui.adapter.BaseFooterAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PointProductActivityTest {

    private PointProductActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // The server must be running before the login call below, which goes through it.
        TestServer.start();
        // A random UUID gives each test a new account, so balances from one test never leak into
        // another; get(0) takes the first value await collected.
        AccountManager.login(await(RxUtils.transformResponse(UserApi.service.login(
                new RegisterRequest(UUID.randomUUID().toString(), null, "buyer", 2)))).get(0));
        // setup() drives create, start and resume, which is what starts the product load.
        activity = Robolectric.buildActivity(PointProductActivity.class).setup().get();
        list = activity.getRecyclerManager().getRecyclerView();
        // Both counts are needed: the adapter can report five items before the rows are laid out,
        // and findViewHolderForAdapterPosition gives null for a row with no laid-out holder.
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() == 5);
    }

    /**
     * Only positions 1 to 3 hold product rows; the header at 0 and the tip at 4 have other binding
     * types, and the cast would fail on them.
     */
    private ListItemPointProductBinding product(int position) {
        return (ListItemPointProductBinding) ((BindingViewHolder) list.findViewHolderForAdapterPosition(position)).binding;
    }

    /** Buys the first product (60 points and 6 reward) and returns the charge handed to Ping++. */
    private JsonObject buyFirst() {
        product(1).amountButton.performClick();
        // The click goes to the server first and only then starts the payment activity, so the
        // test waits here instead of reading the started intent at once.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The charge string is parsed into JSON so the tests can read its channel and amount
        // fields.
        return JsonParser.parseString(TestPayments.pay(activity)).getAsJsonObject();
    }

    @Test
    public void showsTheBalanceAndTheProductsFromTheServer() {
        PointProductHeaderBinding header = (PointProductHeaderBinding) ((BindingViewHolder) list.findViewHolderForAdapterPosition(0)).binding;
        assertEquals(AccountManager.getAccount().getPoint(), header.pointText.getText().toString());
        assertEquals("60", product(1).pointText.getText().toString());
        assertEquals("热门", product(2).typeName.getText().toString());
        assertEquals(activity.getString(R.string.product_amount, "98"), product(3).amountButton.getText().toString());
        TextView tip = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.point_text);
        assertEquals(activity.getString(R.string.product_tip), tip.getText().toString());
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void theToolbarRisesOnScrollAndLiesFlatBackAtTheTopAndAFooterKeepsTheTipRow() {
        View toolbar = activity.findViewById(R.id.toolbar);
        // on a short screen, where the list scrolls
        list.getLayoutParams().height = 200;
        // requestLayout plus idling the main looper applies the 200-pixel height before scrolling,
        // otherwise the list would not be short enough to scroll.
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // 2000 is more than the content can scroll, so the list stops at its end; scrolling back
        // by the same amount brings it to the very top, where the elevation must be exactly 0.
        list.scrollBy(0, 2000);
        assertTrue(toolbar.getElevation() > 0);
        list.scrollBy(0, -2000);
        assertEquals(0f, toolbar.getElevation(), 0f);

        ((BaseFooterAdapter) list.getAdapter()).showFooter();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.layout.list_item_point_product_bottom, list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 2));
    }

    @Test
    public void anUnpaidChargeLeavesTheBalance() {
        int before = AccountManager.getAccount().point;
        JsonObject charge = buyFirst();
        assertEquals("alipay", charge.get("channel").getAsString());
        assertEquals(600, charge.get("amount").getAsLong());
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog from the charge request is a ProgressDialog and has been dismissed by
        // the time the payment answer comes back.
        assertTrue(loading instanceof ProgressDialog && !loading.isShowing());
        // With no paid answer, the balance is untouched and the screen stays open.
        assertEquals(before, (int) AccountManager.getAccount().point);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidChargeAddsThePointsAndTheRewardAndCloses() {
        int before = AccountManager.getAccount().point;
        // The paid answer has to be set before buyFirst, because the payment helper replies during
        // that call.
        TestPayments.answerPaid();
        buyFirst();
        // 66 is the first product's 60 points plus its 6 reward, added to the balance read before
        // buying.
        assertEquals(before + 66, (int) AccountManager.getAccount().point);
        assertEquals(activity.getString(R.string.pay_success_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
