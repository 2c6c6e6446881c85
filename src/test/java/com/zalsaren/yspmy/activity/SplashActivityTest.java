/*
 * Robolectric tests for SplashActivity's first-run flow: privacy consent, the runtime permission
 * request, the overlay check, then engine start, login and an ad, before Home is opened. Consent
 * is kept under XX_A and the permission outcome under XX_C, both in the XX_NODE preferences.
 * launchAgain sets up a later launch where all three gates are already passed. answer replays the
 * splash's own last permission request with one result, and nextStarted names an intent by class
 * or action, so each step of the flow can be checked in order.
 */
package com.zalsaren.yspmy.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.spmyzj.zj.R;
import com.zalsaren.yspmy.TestBackend;
import com.zalsaren.yspmy.dialog.FloatDialog;
import com.zalsaren.yspmy.dialog.PermissionRationaleDialog;
import com.zalsaren.yspmy.dialog.PrivacyPolicyDialog;
import com.zalsaren.yspmy.model.data.DataManager;
import com.zalsaren.yspmy.util.share.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import app.data.AppRuntime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The permissions the tests grant before answering, so the splash's recheck after the result
     * agrees with the answer.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        DataManager.INSTANCE.getUserInfoControl().stopTimers();
    }

    /** A launch after the first one: consent given, permissions and overlay held. */
    private ActivityController<SplashActivity> launchAgain() {
        // This sets XX_A, which a privacy agree writes, and holds the overlay permission, so no
        // dialog blocks the launch.
        SharedPrefsUtil.putBoolean(app, "XX_NODE", "XX_A", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ShadowSettings.setCanDrawOverlays(true);
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private static void answer(SplashActivity splash, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The same result fills every slot. 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        // The request code and permission list are taken from the recorded request, so the splash
        // sees an answer to the request it actually made.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static String nextStarted(SplashActivity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Explicit intents are named by class, and implicit ones such as settings screens by their
        // action.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void firstLaunchWalksTheFlowToHome() throws Exception {
        // The overlay permission is missing, so the flow stops at FloatDialog after the permission
        // step.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();

        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof PrivacyPolicyDialog);
        policy.findViewById(R.id.privacy_agree).performClick();
        assertTrue(SharedPrefsUtil.getBoolean(app, "XX_NODE", "XX_A", false));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        answer(splash, 0);
        // Granting all permissions records XX_C as true.
        assertTrue(SharedPrefsUtil.getBoolean(app, "XX_NODE", "XX_C", false));

        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay instanceof FloatDialog);
        overlay.findViewById(R.id.id_float_confirm_go).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted(splash));
        ShadowSettings.setCanDrawOverlays(true);
        // Coming back from settings with the overlay held dismisses the dialog on resume.
        controller.pause().resume();
        assertFalse(overlay.isShowing());

        RelativeLayout adContainer = splash.findViewById(R.id.ad_container);
        // Home comes only after the engine has started, the user is logged in, the info and
        // position-0 banners are loaded, and the ad view is in place.
        TestBackend.waitFor(() -> AppRuntime.get().isEngineStarted()
                && DataManager.INSTANCE.getUserInfoControl().isLoggedIn()
                && DataManager.INSTANCE.getVInfoControl().getVInfo() != null
                && !DataManager.INSTANCE.getBannerInfoControl().getBannersByPosition(0).isEmpty()
                && adContainer.getChildCount() == 1);

        // Three seconds of looper time after all that, Home is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HomeActivity.class.getName(), nextStarted(splash));
        // the banner's countdown, restarted by the ad, opens home once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next;
        while ((next = shadowOf(splash).getNextStartedActivity()) != null) {
            assertNull(next.getComponent());
        }
        assertTrue(splash.isFinishing());

        // The next launch skips the policy and shows the banner stored by this one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        SplashActivity second = launchAgain().get();
        ImageView banner = second.findViewById(R.id.banner_image);
        // The banner is drawn from data stored by the first launch.
        TestBackend.waitFor(() -> banner.getDrawable() != null);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void disagreeClosesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_disagree).performClick();
        // Disagreeing leaves XX_A unset and finishes the splash.
        assertFalse(SharedPrefsUtil.getBoolean(app, "XX_NODE", "XX_A", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionsShowTheRationale() {
        SharedPrefsUtil.putBoolean(app, "XX_NODE", "XX_A", true);
        ShadowSettings.setCanDrawOverlays(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first request is kept so that retry can be shown to issue a new request object.
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        answer(splash, -1);
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale instanceof PermissionRationaleDialog && rationale.isShowing());

        // 1 asks again
        rationale.findViewById(R.id.permission_retry).performClick();
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
        answer(splash, -1);
        // A second denial keeps the same rationale dialog on screen.
        assertTrue(rationale.isShowing());

        // 0 goes on without them, to the overlay check
        rationale.findViewById(R.id.permission_skip).performClick();
        assertFalse(rationale.isShowing());
        // The default here is true, so false proves XX_C was actually written false on skip.
        assertFalse(SharedPrefsUtil.getBoolean(app, "XX_NODE", "XX_C", true));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FloatDialog);
    }

    @Test
    public void overlayCancelGoesOn() throws Exception {
        SharedPrefsUtil.putBoolean(app, "XX_NODE", "XX_A", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog overlay = ShadowDialog.getLatestDialog();
        overlay.findViewById(R.id.id_float_cancel_go).performClick();
        // a pause and resume after the cancel asks no more
        controller.pause().resume();
        // The cancel both closes the overlay dialog and moves the flow on to login.
        assertFalse(overlay.isShowing());
        TestBackend.waitFor(() -> DataManager.INSTANCE.getUserInfoControl().isLoggedIn());
    }

    @Test
    public void adTapThenResumeGoesHome() throws Exception {
        ActivityController<SplashActivity> controller = launchAgain();
        RelativeLayout adContainer = controller.get().findViewById(R.id.ad_container);
        TestBackend.waitFor(() -> adContainer.getChildCount() == 1);
        // Tapping the ad and then coming back with a pause and resume sends the splash to Home.
        adContainer.getChildAt(0).performClick();
        controller.pause().resume();
        assertEquals(HomeActivity.class.getName(), nextStarted(controller.get()));
    }
}
