/*
 * Asks the backend for the version info, using the same ApiClient settings as the user requests.
 */
package app.data;

import com.zalsaren.yspmy.model.repository.reponse.BaseReponse;
import com.zalsaren.yspmy.model.repository.request.VersionRequestInfo;

import java.util.Map;

import retrofit2.converter.gson.GsonConverterFactory;

public class VersionApi {

    /**
     * 查询版本信息
     */
    public void requestVersion(VersionRequestInfo request, ApiCallback<BaseReponse> callback) {
        // Reading the request's params happens inside the try, so a failure there also reaches the
        // callback as 1001 instead of being thrown.
        try {
            String url = ApiPaths.versionPath;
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
            callback.onError(new ApiException(e,1001));
        }
    }

}
