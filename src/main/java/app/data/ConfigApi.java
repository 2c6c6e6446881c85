/*
 * Fetches configuration from getConfigPath. It sends only the PreRequestInfo parameter map against
 * ApiPaths.baseUrl, with 30000 for each timeout and a Gson converter, and execute delivers the
 * result to the callback.
 */
package app.data;

import com.zalsaren.yspmy.model.repository.reponse.BaseReponse;
import com.zalsaren.yspmy.model.repository.request.PreRequestInfo;

import java.util.Map;

import retrofit2.converter.gson.GsonConverterFactory;

public class ConfigApi {

    /**
     * 查询配置信息
     */
    public void fetchConfig(PreRequestInfo request, ApiCallback<BaseReponse> callback) {
        try {
            String url = ApiPaths.getConfigPath;
            Map<String, String> params = request.getMapParams();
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
            // Failures while reading the parameters or building the call reach the callback as
            // ApiException code 1001 instead of being thrown.
            callback.onError(new ApiException(e,1001));
        }
    }

}
