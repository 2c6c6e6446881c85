/*
 * Requests ad info from the server. It builds an ApiClient call to adInfosPath against
 * ApiPaths.baseUrl, adds a timestamp parameter taken from the request and then the request's
 * parameter map, sets 30000 as the read, write and connect timeouts, adds a Gson converter, and
 * hands the callback to execute.
 */
package app.data;

import com.zalsaren.yspmy.model.repository.reponse.BaseReponse;
import com.zalsaren.yspmy.model.repository.request.BannerRequestInfo;

import java.util.Map;

import retrofit2.converter.gson.GsonConverterFactory;

public class AdInfoApi {

    /**
     * 查询广告信息
     */
    public void requestAdInfos(BannerRequestInfo request, ApiCallback<BaseReponse> callback) {
        try {
            String url = ApiPaths.adInfosPath;
            Map<String, String> params = request.getMapParams();
            ApiClient.request(url)
                    .baseUrl(ApiPaths.baseUrl)
                    .readTimeout(30000)
                    .writeTimeout(30000)
                    .connectTimeout(30000)
                    .param("timestamp",""+request.timestamp)
                    .params(params)
                    .addConverterFactory(GsonConverterFactory.create())
                    .enable(true)
                    .execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading the parameters or building and starting the call reaches
            // the callback as an ApiException with code 1001 instead of being thrown.
            callback.onError(new ApiException(e,1001));
        }
    }

}
