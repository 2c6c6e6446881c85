/*
 * Robolectric tests follow the home list into StartAppActivity and check how it handles the camera
 * permission that WeChat declares. A grant launches the package in a new task. A refusal finishes
 * the screen without starting any component. A package the engine lacks skips the check and
 * finishes after a countdown. setUp builds the same device and engine for every test, and
 * tapWeChat holds the path that the grant and refusal tests share, from the home list to the
 * permission request.
 */
package com.zalsaren.yspmy.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.spmyzj.zj.R;
import com.zalsaren.yspmy.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.data.AppRuntime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The application object: permissions are granted on its shadow, so StartAppActivity's own
     * check sees them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The device: WeChat installed (an app from before runtime permissions, asking for the camera). */
    @Before
    public void setUp() {
        TestDevice.installWeChat();
        // The engine is started before any activity is built, so every screen below opens against
        // a running engine.
        AppRuntime.get().startEngine();
    }

    /** Home lists WeChat; a tap opens StartAppActivity, which asks for its permissions. */
    private StartAppActivity tapWeChat() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView apps = home.findViewById(R.id.home_apps);
        // Posted work has to run before the rows are bound and laid out; without it getChildAt(0)
        // can be null.
        shadowOf(Looper.getMainLooper()).idle();
        // The list holds two rows with only WeChat installed, and row 0 must be WeChat for the
        // click below to reach it.
        assertEquals(2, apps.getAdapter().getItemCount());
        assertEquals("微信", ((TextView) apps.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
        apps.getChildAt(0).performClick();
        // The click is only recorded by the shadow, so the next screen is built by hand from the
        // recorded intent.
        Intent start = shadowOf(home).getNextStartedActivity();
        StartAppActivity startApp = Robolectric.buildActivity(StartAppActivity.class, start).setup().get();
        // A second of looper time lets StartAppActivity's delayed steps run up to its permission
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.PermissionsRequest request = shadowOf(startApp).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        return startApp;
    }

    @Test
    public void tapLaunchesWeChatThroughStartApp() {
        StartAppActivity startApp = tapWeChat();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer the request by itself, so the grant is made first and the
        // result is then delivered by hand. Any recheck of the permission inside the callback
        // therefore agrees with it.
        startApp.onRequestPermissionsResult(20001, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent launched = shadowOf(startApp).getNextStartedActivity();
        assertEquals("com.tencent.mm", launched.getComponent().getPackageName());
        // Masking the flag bits checks that FLAG_ACTIVITY_NEW_TASK is set, whatever other flags
        // the launch carries.
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** An app the engine lacks skips the permission check: StartApp goes to the launch and closes. */
    @Test
    public void appMissingFromTheEngineGoesToLaunch() {
        Activity host = Robolectric.setupActivity(Activity.class);
        StartAppActivity.start(host, 0, "com.example.absent");
        // The intent that start() sent from the host is replayed to build the screen, as the
        // system would.
        StartAppActivity startApp = Robolectric.buildActivity(StartAppActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second in, the status text shows the count 3; ten more seconds of looper time are
        // enough for it to finish.
        assertEquals("应用环境初始化中(3)...", ((TextView) startApp.findViewById(R.id.statusText)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(startApp.isFinishing());
    }

    @Test
    public void refusalClosesStartApp() {
        StartAppActivity startApp = tapWeChat();
        startApp.onRequestPermissionsResult(20001, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(startApp.isFinishing());
        Intent next;
        // This drains every started intent. Implicit ones may appear, but none may name a
        // component, so no app launch was sent after the refusal.
        while ((next = shadowOf(startApp).getNextStartedActivity()) != null) {
            assertNull(next.getComponent());
        }
    }
}
