/*
 * Shared helpers for Robolectric tests: one lazily started BackendServer, a JVM-wide proxy switch,
 * a login that waits on the main looper, and a sample order. waitFor is the core: it alternates
 * idling the main looper with short real sleeps, so results posted back from other threads get
 * run.
 */
package com.zalsaren.yspmy;

import android.os.Looper;

import com.zalsaren.yspmy.model.data.DataManager;
import com.zalsaren.yspmy.model.data.UserInfoControl;
import com.zalsaren.yspmy.model.repository.request.OrderRequestInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helper: the one backend stand-in of this JVM, and a wait that runs the main looper.
 */
public class TestBackend {
    /**
     * Each Robolectric sandbox loads its own copy of this class, and so has its own copy of the
     * field.
     */
    private static BackendServer server;

    /**
     * Starts the stand-in on 127.0.0.1 at the port of -Dapi.baseUrl, once. A second class loader
     * (another Robolectric sandbox) gets a handle on the same running server.
     */
    public static synchronized BackendServer start() {
        if (server == null) {
            // Only the port of this URL is used; without the property it is 18088.
            String baseUrl = System.getProperty("api.baseUrl", "http://127.0.0.1:18088");
            // URI.getPort returns -1 when the URL names no port, and that value is passed on
            // unchanged.
            server = BackendServer.start(URI.create(baseUrl).getPort());
        }
        return server;
    }

    /**
     * Sends every request of this JVM through an HTTP proxy at address. Returns the selector to put
     * back with ProxySelector.setDefault.
     */
    public static ProxySelector proxyAll(final InetSocketAddress address) {
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, address));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        return direct;
    }

    /**
     * Logs the user control that DataManager.init made in through the stand-in; its timers run.
     */
    public static UserInfoControl logIn() throws InterruptedException {
        final UserInfoControl user = DataManager.INSTANCE.getUserInfoControl();
        user.requestUserInfo(null);
        // Completion is detected by polling isLoggedIn, so a login that never succeeds ends in
        // waitFor's timeout.
        waitFor(() -> user.isLoggedIn());
        return user;
    }

    /**
     * An Alipay order of the seed's monthly plan c1 for the user.
     */
    public static OrderRequestInfo monthlyPlanOrder(String userId) {
        OrderRequestInfo info = new OrderRequestInfo();
        info.payType = 1;
        info.userId = userId;
        info.comboId = "c1";
        info.comboName = "月卡会员";
        info.comboPrice = 19.9f;
        info.day = 30;
        return info;
    }

    /**
     * Idles the main looper until done is true; fails after about 10 s.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is tested before each round, so one that is already true returns without
        // idling. The limit is 1000 rounds of 10 ms sleep plus the idle work.
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 1000) {
                throw new AssertionError("timed out");
            }
            // Runs only the tasks already due; idle() does not move the paused looper's clock.
            shadowOf(Looper.getMainLooper()).idle();
            // The real sleep gives other threads time to post their results.
            Thread.sleep(10);
        }
    }
}
