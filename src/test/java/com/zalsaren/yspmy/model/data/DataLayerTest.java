/*
 * Robolectric tests of the data layer against a local BackendServer that TestBackend starts before
 * each test. DataManager is set up again each time, and the user info timers are stopped
 * afterwards. answer() turns a callback request into a value by waiting until onSuccess or onError
 * fills a one-slot array. decode() then reads a response's encoded data field through DataCodec
 * and Gson into a bean. The tests cover login, order submission and pay state, empty answers
 * served through a proxy, banners kept in the database, config and version info, error codes, an
 * unreachable server, and how ThreadHelper delivers a task's error.
 */
package com.zalsaren.yspmy.model.data;

import com.blankj.utilcode.util.GsonUtils;
import com.zalsaren.yspmy.TestBackend;
import com.zalsaren.yspmy.core.ThreadHelper;
import com.zalsaren.yspmy.model.data.bean.BInfo;
import com.zalsaren.yspmy.model.data.bean.OInfo;
import com.zalsaren.yspmy.model.data.bean.PInfo;
import com.zalsaren.yspmy.model.data.bean.UInfo;
import com.zalsaren.yspmy.model.repository.reponse.BaseReponse;
import com.zalsaren.yspmy.model.repository.reponse.ThirdPayInfo;
import com.zalsaren.yspmy.model.repository.reponse.ZFBPayReponse;
import com.zalsaren.yspmy.model.repository.request.HRequestInfo;
import com.zalsaren.yspmy.model.repository.request.OrderRequestInfo;
import com.zalsaren.yspmy.model.repository.request.OrderStateRequestInfo;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import app.data.ApiCallback;
import app.data.ApiClient;
import app.data.ApiException;
import app.data.ApiPaths;
import app.data.OrderApi;
import app.data.UserInfoApi;
import backend.BackendServer;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Kept so a test can mark an order paid on the server side.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        DataManager.INSTANCE.init();
    }

    @After
    public void tearDown() {
        // Stopped after every test, whether or not that test logged in.
        DataManager.INSTANCE.getUserInfoControl().stopTimers();
    }

    /** The BaseReponse or the ApiException the request ends with. */
    private static Object answer(Consumer<ApiCallback<BaseReponse>> request) throws Exception {
        // Returns whichever value a callback stored, so callers cast it to the type they expect.
        final Object[] out = new Object[1];
        request.accept(new ApiCallback<BaseReponse>() {
            @Override
            public void onSuccess(BaseReponse response) {
                out[0] = response;
            }

            @Override
            public void onError(ApiException e) {
                out[0] = e;
            }
        });
        TestBackend.waitFor(() -> out[0] != null);
        return out[0];
    }

    private static <T> T decode(Object response, Class<T> type) {
        // Casts to BaseReponse, so an ApiException from answer() fails here with a
        // ClassCastException rather than an assertion.
        return GsonUtils.fromJson(DataCodec.decode(((BaseReponse) response).data), type);
    }

    /**
     * Queries the order's pay state and decodes it as OInfo: the state is 0 before the server
     * marks the order paid and 1 after.
     */
    private static int payState(String orderId) throws Exception {
        OrderStateRequestInfo info = new OrderStateRequestInfo();
        info.orderId = orderId;
        return decode(answer(cb -> new OrderApi().queryPayState(info, cb)), OInfo.class).payState;
    }

    @Test
    public void loginGivesNewUserWithoutVipTime() throws Exception {
        UserInfoControl control = TestBackend.logIn();

        assertTrue(control.isLoggedIn());
        assertFalse(control.getUserId().isEmpty());
        assertEquals(0, control.getVipStatus());
        assertEquals(0, control.getVipResidueTime());
        assertEquals(0, control.getVipEndTime());
        assertEquals(1, control.getLoginType());
    }

    @Test
    public void paidOrderAddsPlanDaysOnNextHeart() throws Exception {
        final UserInfoControl control = TestBackend.logIn();
        OrderRequestInfo info = TestBackend.monthlyPlanOrder(control.getUserId());

        ThirdPayInfo order = decode(answer(cb -> new OrderApi().submitOrder(info, cb)), ThirdPayInfo.class);
        // order.data holds the pay answer as JSON, and that answer's data string must carry the
        // order id.
        assertTrue(GsonUtils.fromJson(order.data, ZFBPayReponse.class).data.contains(order.orderId));
        assertEquals(0, payState(order.orderId));

        // The pay state moves from 0 to 1 only through the server; the user's VIP info changes
        // only with the refresh below.
        server.markPaid(order.orderId);
        assertEquals(1, payState(order.orderId));
        control.refreshVipInfo();
        // VIP status 2 is what the user has once the paid plan shows up.
        TestBackend.waitFor(() -> control.getVipStatus() == 2);
        // 30 days is 2,592,000 s; the 60 s of slack covers the time that passes between the
        // server's count and this check.
        assertTrue(control.getVipResidueTime() >= 30L * 24 * 3600 - 60);
        assertTrue(control.getVipEndTime() > 0);
    }

    /** Answers that decode to no user and no VIP info keep the logged-in user; the login ends in onError. */
    @Test
    public void emptyAnswersKeepTheUser() throws Exception {
        final UserInfoControl control = TestBackend.logIn();
        // With the timers stopped, the only requests that reach the proxy are the two made below,
        // so hits counts exactly those.
        control.stopTimers();
        final int[] hits = new int[1];
        // Every request goes to this proxy, which answers code 200 with an empty data field.
        final HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            byte[] body = "{\"code\":200,\"msg\":\"\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            hits[0]++;
        });
        empty.start();
        // Returns the selector that was in place before; it is restored in finally, so later
        // requests go direct even when a wait fails.
        ProxySelector direct = TestBackend.proxyAll(empty.getAddress());
        final boolean[] failed = new boolean[1];
        try {
            control.refreshVipInfo();
            // One hit means the VIP refresh has been answered.
            TestBackend.waitFor(() -> hits[0] == 1);
            control.requestUserInfo(new DataCallback<UInfo>() {
                @Override
                public void onSuccess(UInfo data) {
                }

                @Override
                public void onError() {
                    failed[0] = true;
                }
            });
            // The user info request gets the same empty answer and must end in onError.
            TestBackend.waitFor(() -> failed[0]);
        } finally {
            ProxySelector.setDefault(direct);
            empty.stop(0);
        }
        // Neither empty answer cleared the login or changed its type.
        assertTrue(control.isLoggedIn());
        assertEquals(1, control.getLoginType());
    }

    @Test
    public void bannersAreStoredInRoomAndReadBackByPositionAndPackage() throws Exception {
        final BannerInfoControl fetched = new BannerInfoControl();
        fetched.requestBanners();
        // Waits until the fetched banners for position 0 are in memory.
        TestBackend.waitFor(() -> !fetched.getBannersByPosition(0).isEmpty());

        // A new control that reads back what the first control stored in the database.
        final BannerInfoControl fromDb = new BannerInfoControl();
        final boolean[] loaded = new boolean[1];
        fromDb.loadBannersFromDb(result -> loaded[0] = true);
        TestBackend.waitFor(() -> loaded[0]);

        BInfo splash = fromDb.getBannersByPosition(0).get(0);
        assertEquals("开屏", splash.title);
        assertEquals("微信美颜", fromDb.getBannerByPackage("com.tencent.mm").title);
        assertNull(fromDb.getBannerByPackage("com.other"));
        // Icon URLs point at the local backend, which also serves the image itself as image/png.
        assertTrue(splash.iconUrl.startsWith(ApiPaths.baseUrl + "/"));
        HttpURLConnection image = (HttpURLConnection) new URL(splash.iconUrl).openConnection();
        assertEquals("image/png", image.getContentType());
    }

    @Test
    public void configAndVersionAreLoaded() throws Exception {
        final PrepareInfoControl prepare = DataManager.INSTANCE.getPrepareInfoControl();
        final PInfo[] got = new PInfo[1];
        prepare.requestPrepareInfo(new DataCallback<PInfo>() {
            @Override
            public void onSuccess(PInfo data) {
                got[0] = data;
            }

            @Override
            public void onError() {
            }
        });
        TestBackend.waitFor(() -> got[0] != null);
        assertEquals(3, prepare.getPreparedCount());
        assertEquals(5, prepare.getPreparedTotal());

        final VInfoControl version = DataManager.INSTANCE.getVInfoControl();
        version.requestVersionInfo();
        TestBackend.waitFor(() -> version.getVInfo() != null);
        assertEquals("1.0.7", version.getVInfo().versionName);
    }

    @Test
    public void errorCodeGoesToOnError() throws Exception {
        HRequestInfo info = new HRequestInfo();
        // A token the server does not know gets code 401, which must reach onError as the
        // ApiException's code.
        info.token = "unknown";

        Object result = answer(cb -> new UserInfoApi().requestVipInfo(info, cb));

        assertEquals(401, ((ApiException) result).getCode());
    }

    @Test
    public void serverDownGoesToOnError() throws Exception {
        // Nothing listens on port 1 of localhost, so the connection fails; the 3 s timeouts bound
        // the wait.
        Object result = answer(cb -> ApiClient.request(ApiPaths.combosPath)
                .baseUrl("http://127.0.0.1:1")
                .connectTimeout(3000)
                .readTimeout(3000)
                .writeTimeout(3000)
                .addConverterFactory(GsonConverterFactory.create())
                .execute(cb));

        assertTrue(result instanceof ApiException);
    }

    @Test
    public void throwingTaskCallsOnErrorOnMainThreadAlsoWhenAddedLate() throws Exception {
        final CountDownLatch ran = new CountDownLatch(1);
        ThreadHelper.Task<Object> task = ThreadHelper.getExecutor().submit(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Counts down before throwing, so await only shows that the task has started; the
                // 100 ms sleep gives it time to finish, which makes the handlers below late.
                ran.countDown();
                throw new IllegalStateException("boom");
            }
        });
        ran.await();
        Thread.sleep(100);

        final Throwable[] error = new Throwable[1];
        final boolean[] done = new boolean[1];
        final boolean[] onMain = new boolean[1];
        // Handlers added after the task failed must still get the error, on the main looper, and
        // onDone must not run.
        task.onDone(result -> done[0] = true).onError(e -> {
            error[0] = e;
            onMain[0] = Looper.myLooper() == Looper.getMainLooper();
        });
        TestBackend.waitFor(() -> error[0] != null);

        assertEquals("boom", error[0].getMessage());
        assertTrue(onMain[0]);
        assertFalse(done[0]);
    }
}
