/*
 * Sends one form POST per builder. request(path) starts the builder and the setters fill in
 * fields. execute then builds a fresh OkHttpClient and Retrofit from those fields, queues the call
 * and sorts the reply into onSuccess or onError on the main thread. An error carries the HTTP
 * status, the server's code, or 1002 for a transport failure.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

import com.zalsaren.yspmy.model.repository.reponse.BaseReponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 网络请求：参数以表单 POST 到 baseUrl + path，应答读作 BaseReponse，回调在主线程
 */
public class ApiClient {
    /**
     * 服务端应答成功的 code
     */
    public static final int SUCCESS = 200;

    /**
     * Retrofit turns post into a form POST to path, resolved against the base URL, with each map
     * entry sent as one field. The converter factory parses the reply into BaseReponse.
     */
    interface ApiService {
        @FormUrlEncoded
        @POST
        Call<BaseReponse> post(@Url String path, @FieldMap Map<String, String> params);
    }

    private final String path;
    private String baseUrl;
    /**
     * The timeouts default to 0, which OkHttp treats as no timeout.
     */
    private long readTimeout;
    private long writeTimeout;
    private long connectTimeout;
    /**
     * A repeated key overwrites the earlier value, so the later param or params call wins.
     */
    private final Map<String, String> params = new HashMap<>();
    private Converter.Factory converterFactory;
    private boolean enable;

    private ApiClient(String path) {
        this.path = path;
    }

    public static ApiClient request(String path) {
        return new ApiClient(path);
    }

    public ApiClient baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ApiClient readTimeout(long millis) {
        this.readTimeout = millis;
        return this;
    }

    public ApiClient writeTimeout(long millis) {
        this.writeTimeout = millis;
        return this;
    }

    public ApiClient connectTimeout(long millis) {
        this.connectTimeout = millis;
        return this;
    }

    public ApiClient param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public ApiClient params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public ApiClient addConverterFactory(Converter.Factory factory) {
        this.converterFactory = factory;
        return this;
    }

    /**
     * 连接失败时是否重试
     */
    public ApiClient enable(boolean enable) {
        this.enable = enable;
        return this;
    }

    /**
     * Everything comes from the fields set so far, so every builder call must come before execute.
     * baseUrl and a converter factory that can read BaseReponse must be set.
     */
    public void execute(final ApiCallback<BaseReponse> callback) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(enable)
                .build();
        // baseUrl is given without a trailing slash. The "/" is appended because Retrofit requires
        // base URLs to end with one, so ".../api" becomes ".../api/" and path resolves under it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl + "/")
                .client(client)
                .addConverterFactory(converterFactory)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Retrofit runs its callbacks on this executor, so posting them to the
                        // main looper puts onSuccess and onError on the main thread.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
        // enqueue returns at once, and the request runs on OkHttp's threads.
        retrofit.create(ApiService.class).post(path, params).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                BaseReponse body = response.body();
                // A non-2xx status or a missing body fails with the HTTP status as the code. For
                // example, a 500 gives the message "HTTP 500" and code 500.
                if (!response.isSuccessful() || body == null) {
                    callback.onError(new ApiException(new Exception("HTTP " + response.code()), response.code()));
                } else if (body.code != SUCCESS) {
                    // A parsed body whose code is not SUCCESS fails with the server's own code and
                    // msg. For example, a body code of 401 reaches onError as 401.
                    callback.onError(new ApiException(new Exception(body.msg), body.code));
                } else {
                    callback.onSuccess(body);
                }
            }

            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                // Transport failures, timeouts and bodies the converter cannot parse all get code
                // 1002. Callers use 1001 for errors thrown before the request is queued.
                callback.onError(new ApiException(t, 1002));
            }
        });
    }
}
