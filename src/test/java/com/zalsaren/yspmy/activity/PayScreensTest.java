/*
 * Robolectric tests for the Ye2 and Ye4 payment screens run against TestBackend with a freshly
 * logged-in user. They cover plan loading and selection, the round trip to the payment page and
 * back through PayDialog, the paid and unpaid outcomes, a failed load with retry, the three-hour
 * countdown, the copy and exit controls, and the AlipayUtil.canPay tap gate. logIn resets shared
 * state before each test: the user's timers and the static last-tap time. waitFor mixes looper
 * time with TestBackend's polling, because backend answers arrive on other threads while views
 * update on the main looper.
 */
package com.zalsaren.yspmy.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spmyzj.zj.R;
import com.zalsaren.yspmy.TestBackend;
import com.zalsaren.yspmy.dialog.ExitDialog;
import com.zalsaren.yspmy.dialog.PayDialog;
import com.zalsaren.yspmy.dialog.PayFailDialog;
import com.zalsaren.yspmy.model.data.DataManager;
import com.zalsaren.yspmy.model.data.UserInfoControl;
import com.zalsaren.yspmy.util.share.SharedPrefsUtil;
import com.zalsaren.yspmy.yea.YAApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.time.Duration;

import app.data.AlipayUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
    /**
     * The logged-in user's control. Its timers are stopped right after login and again in
     * tearDown, so none started by the login outlives the test.
     */
    private UserInfoControl user;

    @Before
    public void logIn() throws Exception {
        TestBackend.start();
        // The backend is started before DataManager is initialised and the user logs in, since
        // both of those steps reach it.
        DataManager.INSTANCE.init();
        user = TestBackend.logIn();
        user.stopTimers();
        // canPay's last tap is static: a tap of an earlier test must not drop this test's tap.
        Field last = AlipayUtil.class.getDeclaredField("lastPayTime");
        // This depends on the private field name: a rename makes getDeclaredField throw before any
        // test runs.
        last.setAccessible(true);
        // canPayDropsATapThatComesTooSoon shows that a tap within a second of the last one is
        // dropped. A last-tap time this far in the past makes the first tap of each test count.
        last.setLong(null, -100000L);
    }

    @After
    public void tearDown() {
        user.stopTimers();
    }

    /** Idles until done, running frames too (the RecyclerView lays out on a frame). */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each poll first advances the main looper by 20 ms, so replies posted from the backend's
        // threads and any pending layout run before the condition is read.
        TestBackend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    private static RecyclerView grid(Ye4Activity a) throws InterruptedException {
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        // The plans arrive asynchronously, so the grid is returned only once all three cells exist
        // and callers can index 0 to 2.
        waitFor(() -> grid.getChildCount() == 3);
        return grid;
    }

    @Test
    public void ye2ShowsThePlansWithTheFirstSelectedAndATapSelectsAnother() throws Exception {
        Ye2Activity a = Robolectric.setupActivity(Ye2Activity.class);
        LinearLayout items = a.findViewById(R.id.payItemContainer);
        waitFor(() -> items.getChildCount() == 3);
        assertEquals("月卡会员", ((TextView) items.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
        // Both the header and each plan row use name_text. The activity-level lookup returns the
        // first match in the view tree, so this passes only while the membership line comes before
        // the plan container.
        assertEquals("会员到期时间：非会员", ((TextView) a.findViewById(R.id.name_text)).getText().toString());
        assertTrue(items.getChildAt(0).isSelected());
        // Selection is single: tapping row 2 clears the selection on row 0.
        items.getChildAt(2).performClick();
        assertFalse(items.getChildAt(0).isSelected());
        assertTrue(items.getChildAt(2).isSelected());
    }

    @Test
    public void ye4ShowsThePlansWithTheFirstSelectedAndATapSelectsAnother() throws Exception {
        Ye4Activity a = Robolectric.setupActivity(Ye4Activity.class);
        RecyclerView grid = grid(a);
        assertTrue(grid.getChildAt(0).isSelected());
        grid.getChildAt(1).performClick();
        // Ye4 updates its cells' selection on a later pass, so the test waits for both states
        // instead of asserting right after the click.
        waitFor(() -> grid.getChildAt(1).isSelected() && !grid.getChildAt(0).isSelected());
        // The pay button's text follows the selected plan, here the one at index 1.
        assertEquals("立即开通（49元）", ((TextView) a.findViewById(R.id.pay_button)).getText().toString());
    }

    /** Ye2 with its three plans loaded and pay tapped (WeChat, the first plan). */
    private static ActivityController<Ye2Activity> openYe2AndTapPay() throws Exception {
        ActivityController<Ye2Activity> c = Robolectric.buildActivity(Ye2Activity.class).setup();
        LinearLayout items = c.get().findViewById(R.id.payItemContainer);
        waitFor(() -> items.getChildCount() == 3);
        // Pay is tapped with the first plan still selected; the order request goes out
        // asynchronously.
        c.get().findViewById(R.id.btPay).performClick();
        return c;
    }

    @Test
    public void ye2UnpaidOrderShowsTheFailureDialogOnReturn() throws Exception {
        ActivityController<Ye2Activity> c = openYe2AndTapPay();
        Ye2Activity a = c.get();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent wechat = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wechat.getAction());
        // The payment page is opened as an ACTION_VIEW of a URL that carries orderId. The order is
        // never marked paid in this test.
        assertTrue(wechat.getDataString().contains("/mxya/wxpay.html?orderId="));

        // A pause followed by a resume stands for coming back from the payment page, and that
        // return is what shows PayDialog.
        c.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayDialog);
        // With the order still unpaid, pay_done dismisses PayDialog and a PayFailDialog takes its
        // place.
        dialog.findViewById(R.id.pay_done).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayFailDialog);
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ye2ClosedWhileTheOrderIsPendingOpensNoPayment() throws Exception {
        ActivityController<Ye2Activity> c = openYe2AndTapPay();
        Ye2Activity a = c.get();
        // The screen is destroyed while the order request is still in flight.
        c.pause().stop().destroy();
        // The order's answer reaches the released presenter within this time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The reply comes from another thread, so each turn also sleeps in real time. The 100
            // turns give about a second of wall time and two seconds of looper time.
            Thread.sleep(10);
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void ye4PaidOrderOpensTheSuccessScreenAndVipTimeGrows() throws Exception {
        ActivityController<Ye4Activity> c = Robolectric.buildActivity(Ye4Activity.class).setup();
        Ye4Activity a = c.get();
        // Index 2 is the plan that the success screen later names as the yearly card.
        grid(a).getChildAt(2).performClick();
        a.findViewById(R.id.pay_button).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The order id is read from the query of the payment URL that Ye4 opened.
        String orderId = shadowOf(a).getNextStartedActivity().getData().getQueryParameter("orderId");
        // The order is marked paid before the simulated return, so pay_done finds it paid.
        TestBackend.start().markPaid(orderId);

        c.pause().resume();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_done).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent success = shadowOf(a).getNextStartedActivity();
        assertEquals(Ye5Activity.class.getName(), success.getComponent().getClassName());
        assertEquals("年卡会员", success.getStringExtra("name"));
        // Ye4 finishes itself once the success screen has been started.
        assertTrue(a.isFinishing());
        Ye5Activity done = Robolectric.buildActivity(Ye5Activity.class, success).setup().get();
        assertEquals("已开通：年卡会员", ((TextView) done.findViewById(R.id.subtitle_text)).getText().toString());

        // The payment alone leaves the cached VIP time at 0. Only refreshVipInfo fetches it, after
        // which it must exceed 364 days in seconds (364 × 24 × 3600 = 31,449,600).
        assertEquals(0, user.getVipResidueTime());
        user.refreshVipInfo();
        waitFor(() -> user.getVipResidueTime() > 364L * 24 * 3600);
    }

    @Test
    public void failedPlanLoadShowsTheErrorStateAndATapReloads() throws Exception {
        // Every request goes to a proxy that is not there: the plan load fails.
        ProxySelector direct = TestBackend.proxyAll(new InetSocketAddress("127.0.0.1", 1));
        Ye4Activity a;
        ViewGroup frame;
        try {
            a = Robolectric.setupActivity(Ye4Activity.class);
            frame = (ViewGroup) a.findViewById(R.id.loading_container).getParent();
            // The failure view is added as a second child of the loading container's parent,
            // showing the retry text.
            waitFor(() -> frame.getChildCount() == 2
                    && "加载失败，点击重试".equals(((TextView) frame.getChildAt(1)).getText().toString()));
        } finally {
            // The default selector is restored before the retry tap, so the reload can reach the
            // backend.
            ProxySelector.setDefault(direct);
        }
        frame.getChildAt(1).performClick();
        grid(a);
        // After a successful reload the error view is removed, leaving only the loading container
        // in the frame.
        assertEquals(1, frame.getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.loading_container).getVisibility());
    }

    @Test
    public void ye4CountdownRunsThreeHoursThenHides() throws Exception {
        Ye4Activity a = Robolectric.setupActivity(Ye4Activity.class);
        TextView text = a.findViewById(R.id.countdown_text);
        // The countdown opens one second under three hours.
        assertEquals("限时优惠 02:59:59 后结束", text.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        // The last tick lands within a second of the hour.
        String left = text.getText().toString();
        assertTrue(left, left.equals("限时优惠 02:00:00 后结束") || left.equals("限时优惠 01:59:59 后结束"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        // After three hours of looper time in total, the countdown row is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.countdown_layout).getVisibility());
    }

    @Test
    public void ye4CopiesTheUserCodeOnlyWithXxC() throws Exception {
        Ye4Activity a = Robolectric.setupActivity(Ye4Activity.class);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        a.findViewById(R.id.copy_button).performClick();
        // While the XX_C flag is unset, the copy button leaves the clipboard empty.
        assertFalse(cm.hasPrimaryClip());
        // The flag is written after the screen was created, so Ye4 must read it when the click
        // happens rather than when it is built.
        SharedPrefsUtil.putBoolean(a, "XX_NODE", "XX_C", true);
        a.findViewById(R.id.copy_button).performClick();
        assertEquals(YAApp.getAccount(), cm.getPrimaryClip().getItemAt(0).getText().toString());
        // This guards the equality above against passing on an empty account.
        assertFalse(YAApp.getAccount().isEmpty());
    }

    @Test
    public void ye4BackAsksStayOrLeave() throws Exception {
        Ye4Activity a = Robolectric.setupActivity(Ye4Activity.class);
        a.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        exit.findViewById(R.id.pay_exit_stay).performClick();
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());
        // The second back reuses the first dialog object, so leave is clicked on exit and no fresh
        // dialog is looked up.
        a.onBackPressed();
        exit.findViewById(R.id.pay_exit_leave).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void canPayDropsATapThatComesTooSoon() {
        assertTrue(AlipayUtil.canPay());
        // A second call with no looper time in between is dropped.
        assertFalse(AlipayUtil.canPay());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of looper time the gate opens again, so the gap is measured on the clock
        // that idleFor advances.
        assertTrue(AlipayUtil.canPay());
    }
}
