/*
 * Robolectric tests for the settings screen Ye1Activity and the web screen it opens, run against
 * TestBackend. Each test starts logged out; logIn logs in on demand, so the tests can compare
 * logged-out and logged-in behaviour. They cover the VIP line, which follows the VIP time the user
 * control holds after a paid order and a refresh. They also cover account copying gated by the
 * XX_C flag and login, cache clearing inside the engine, the web rows and their pages, and the
 * overlay and notification checks. open() builds a fresh screen each time, so preference changes
 * made between calls are picked up.
 */
package com.zalsaren.yspmy.activity;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.spmyzj.zj.R;
import com.zalsaren.yspmy.TestBackend;
import com.zalsaren.yspmy.TestDevice;
import com.zalsaren.yspmy.dialog.ClearCacheDialog;
import com.zalsaren.yspmy.dialog.FloatDialog;
import com.zalsaren.yspmy.model.data.DataCodec;
import com.zalsaren.yspmy.model.data.DataManager;
import com.zalsaren.yspmy.model.data.UserInfoControl;
import com.zalsaren.yspmy.model.data.WebInfo;
import com.zalsaren.yspmy.model.repository.reponse.BaseReponse;
import com.zalsaren.yspmy.model.repository.reponse.ThirdPayInfo;
import com.zalsaren.yspmy.model.repository.request.OrderRequestInfo;
import com.zalsaren.yspmy.util.share.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import app.data.ApiCallback;
import app.data.ApiException;
import app.data.AppRuntime;
import app.data.DateUtils;
import app.data.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private UserInfoControl user;

    @Before
    public void setUp() {
        TestBackend.start();
        DataManager.INSTANCE.init();
        // The user control is taken before any login, so its timers are stopped in tearDown
        // whether or not a test logged in.
        user = DataManager.INSTANCE.getUserInfoControl();
    }

    @After
    public void tearDown() {
        user.stopTimers();
    }

    private void logIn() throws Exception {
        TestBackend.logIn();
        // Timers started by the login are stopped at once, so only explicit refresh calls change
        // the user's state.
        user.stopTimers();
    }

    /**
     * Each call creates and sets up a new Ye1Activity; earlier instances are left as they are.
     */
    private static Ye1Activity open() {
        return Robolectric.buildActivity(Ye1Activity.class).setup().get();
    }

    private String clipboard() {
        // If nothing was copied, getPrimaryClip returns null and this throws, failing the test.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void vipLineShowsEndTimeOnlyWhileVipTimeRemains() throws Exception {
        logIn();
        Ye1Activity a = open();
        // Right after login there is no VIP time, so the line is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.vip_text).getVisibility());

        OrderRequestInfo info = TestBackend.monthlyPlanOrder(user.getUserId());
        // A one-element array lets the anonymous callback hand its response back to the test.
        final BaseReponse[] out = new BaseReponse[1];
        new OrderApi().submitOrder(info, new ApiCallback<BaseReponse>() {
            @Override
            public void onSuccess(BaseReponse response) {
                out[0] = response;
            }

            @Override
            public void onError(ApiException e) {
            }
        });
        TestBackend.waitFor(() -> out[0] != null);
        // The response data is encoded: it is decoded with DataCodec, parsed as ThirdPayInfo, and
        // its orderId is marked paid.
        TestBackend.start().markPaid(GsonUtils.fromJson(DataCodec.decode(out[0].data), ThirdPayInfo.class).orderId);
        user.refreshVipInfo();
        TestBackend.waitFor(() -> user.getVipResidueTime() > 0);

        // The refresher shows the line on its next run, 1 s after the screen opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView vip = a.findViewById(R.id.vip_text);
        assertEquals(View.VISIBLE, vip.getVisibility());
        // The line is the prefix followed by the user's VIP end time, formatted down to the
        // second.
        assertEquals("VIP：" + DateUtils.format(user.getVipEndTime(), "yyyy-MM-dd HH:mm:ss"), vip.getText().toString());
    }

    @Test
    public void accountIsShownAndCopiedOnlyWithConsentAndLogin() throws Exception {
        SharedPrefsUtil.putBoolean(app, "XX_NODE", "XX_C", true);
        Ye1Activity loggedOut = open();
        loggedOut.findViewById(R.id.copy_account_layout).performClick();
        // With consent set but no login, the copy tap only shows a toast.
        assertEquals("登录异常，请稍等", ShadowToast.getTextOfLatestToast());

        logIn();
        SharedPrefsUtil.putBoolean(app, "XX_NODE", "XX_C", false);
        // Logged in but with XX_C false, the account text is left empty.
        assertEquals("", ((TextView) open().findViewById(R.id.account_text)).getText().toString());

        SharedPrefsUtil.putBoolean(app, "XX_NODE", "XX_C", true);
        Ye1Activity a = open();
        // Only with both login and consent is the user id shown, and a tap copies the same id.
        assertEquals(user.getUserId(), ((TextView) a.findViewById(R.id.account_text)).getText().toString());
        a.findViewById(R.id.copy_account_layout).performClick();
        assertEquals(user.getUserId(), clipboard());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqRowCopiesTheGroupNumber() {
        open().findViewById(R.id.qq_group_layout).performClick();
        assertEquals("1234567890", clipboard());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    private static Dialog clickClean(Ye1Activity a, int button) {
        // This opens ClearCacheDialog and presses one of its buttons; the dialog is returned so
        // callers can check that it closed.
        a.findViewById(R.id.clear_cache_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ClearCacheDialog);
        dialog.findViewById(button).performClick();
        return dialog;
    }

    @Test
    public void cleanCacheDeletesWeChatCacheInTheEngine() throws Exception {
        TestDevice.installWeChat();
        // The package must be in the engine for the cache path below to belong to it.
        assertTrue(AppRuntime.get().installFromDevice("com.tencent.mm"));
        // The path is the engine's data directory for user 0 under the app's files dir; an img
        // subfolder makes the cache non-empty.
        File cache = new File(app.getFilesDir(), "virtual/data/user/0/com.tencent.mm/cache");
        assertTrue(new File(cache, "img").mkdirs());
        Ye1Activity a = open();

        // Cancel closes the dialog and leaves the cache in place.
        assertFalse(clickClean(a, R.id.clear_cache_cancel).isShowing());
        assertTrue(cache.exists());

        assertFalse(clickClean(a, R.id.clear_cache_confirm).isShowing());
        // After confirm, the latest dialog is the loading dialog, which must be gone once the
        // success toast appears.
        final Dialog loading = ShadowDialog.getLatestDialog();
        TestBackend.waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
        assertFalse(cache.exists());

        // Nothing left to clean is a success too.
        ShadowToast.reset();
        // The toast history was reset just above, so this wait matches only the toast from the
        // second run.
        clickClean(a, R.id.clear_cache_confirm);
        TestBackend.waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cleanCacheFailsWhenWeChatIsNotInTheEngine() throws Exception {
        // WeChat is removed from the engine's private installedApps map by reflection. This needs
        // that field name and a map that allows removal.
        Field apps = AppRuntime.class.getDeclaredField("installedApps");
        apps.setAccessible(true);
        ((Map<?, ?>) apps.get(AppRuntime.get())).remove("com.tencent.mm");

        clickClean(open(), R.id.clear_cache_confirm);
        final Dialog loading = ShadowDialog.getLatestDialog();
        TestBackend.waitFor(() -> "清除失败".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is dismissed on failure as well as on success.
        assertFalse(loading.isShowing());
    }

    @Test
    public void webRowsOpenTheirPagesAndTheWebScreenShowsTheTitle() {
        Ye1Activity a = open();
        // The three arrays are parallel and indexed together. The agreement and privacy pages each
        // have two clickable views, so their URLs and titles appear twice.
        int[] rows = {R.id.faq_layout, R.id.notification_settings_layout, R.id.user_agreement_layout,
                R.id.user_agreement_text, R.id.privacy_layout, R.id.privacy_text};
        String[] urls = {"http://m.vendor.example/nd.jsp?mid=307&id=10&groupId=0", "http://m.vendor.example/col.jsp?id=108",
                "http://203.0.113.6:8088/docs/agreement.html", "http://203.0.113.6:8088/docs/agreement.html",
                "http://203.0.113.6:8088/docs/privacy.html", "http://203.0.113.6:8088/docs/privacy.html"};
        String[] titles = {"常见问题", "消息通知设置教程", "软件服务协议", "软件服务协议", "隐私政策", "隐私政策"};
        Intent intent = null;
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            intent = shadowOf(a).getNextStartedActivity();
            assertEquals(YeWebActivity.class.getName(), intent.getComponent().getClassName());
            // The extra key is read exactly as spelled; a different spelling would make info null.
            WebInfo info = intent.getParcelableExtra("WEBiNFO");
            assertEquals(urls[i], info.url);
            assertEquals(titles[i], info.title);
        }

        // The intent left from the last row, privacy_text, is reused to build the web screen.
        YeWebActivity web = Robolectric.buildActivity(YeWebActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
        // The WebView is added at runtime as the first child of web_container, and its shadow
        // records the URL it loaded.
        WebView page = (WebView) ((LinearLayout) web.findViewById(R.id.web_container)).getChildAt(0);
        assertEquals("http://203.0.113.6:8088/docs/privacy.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void overlayRowAsksOnlyWhenThePermissionIsMissing() {
        ShadowSettings.setCanDrawOverlays(true);
        open().findViewById(R.id.float_window_layout).performClick();
        // With overlay permission held, no dialog is shown and only a toast is raised.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("已获取悬浮窗权限", ShadowToast.getTextOfLatestToast());

        ShadowSettings.setCanDrawOverlays(false);
        open().findViewById(R.id.float_window_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FloatDialog);
    }

    @Test
    public void notificationRowOpensSettingsOnlyWhenNotificationsAreOff() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(true);
        Ye1Activity a = open();
        a.findViewById(R.id.notification_layout).performClick();
        // With notifications on, nothing is started.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("已获取消息提醒权限", ShadowToast.getTextOfLatestToast());

        shadowOf(nm).setNotificationsEnabled(false);
        a.findViewById(R.id.notification_layout).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // With notifications off, the app's notification settings page is opened for this package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(app.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
