/*
 * Sends the login and heartbeat requests through ApiClient with the same settings: 30-second
 * timeouts, retry on connection failure, and Gson parsing into BaseReponse.
 */
package app.data;

import com.zalsaren.yspmy.model.repository.reponse.BaseReponse;
import com.zalsaren.yspmy.model.repository.request.HRequestInfo;
import com.zalsaren.yspmy.model.repository.request.UserRequestInfo;

import java.util.Map;

import retrofit2.converter.gson.GsonConverterFactory;

public class UserInfoApi {

    /**
     * 登录，查询用户信息
     */
    public void requestUserInfo(UserRequestInfo request, ApiCallback<BaseReponse> callback) {
        // request must not be null, because its params are read before post's try block.
        post(ApiPaths.loginPath, request.getMapParams(), callback);
    }

    /**
     * 心跳，查询会员时间
     */
    public void requestVipInfo(HRequestInfo request, ApiCallback<BaseReponse> callback) {
        post(ApiPaths.heartPath, request.getMapParams(), callback);
    }

    private void post(String url, Map<String, String> params, ApiCallback<BaseReponse> callback) {
        // Exceptions thrown while building or queuing the request, such as a malformed base URL,
        // reach the callback as code 1001. Failures after sending come back through ApiClient as
        // 1002 or as a status code.
        try {
            ApiClient.request(url)
                    .baseUrl(ApiPaths.baseUrl)
                    .readTimeout(30000)
                    .writeTimeout(30000)
                    .connectTimeout(30000)
                    .params(params)
                    .addConverterFactory(GsonConverterFactory.create())
                    .enable(true)
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new ApiException(e,1001));
        }
    }

}
