/*
 * Sends order submissions to orderInfoPath and payment-state queries to payStatePath. Each call is
 * built on ApiClient from the request object's parameter map against ApiPaths.baseUrl, with 30000
 * read, write and connect timeouts and a Gson converter. Results arrive through the callback
 * handed to execute. The two calls are independent and need no particular order.
 */
package app.data;

import com.zalsaren.yspmy.model.repository.reponse.BaseReponse;
import com.zalsaren.yspmy.model.repository.request.OrderRequestInfo;
import com.zalsaren.yspmy.model.repository.request.OrderStateRequestInfo;
import com.zalsaren.yspmy.model.repository.request.PayRequestInfo;

import java.util.Map;

import retrofit2.converter.gson.GsonConverterFactory;

public class OrderApi {

    /**
     * 提交订单信息
     */
    public void submitOrder(OrderRequestInfo request, ApiCallback<BaseReponse> callback) {
        try {
            String url = ApiPaths.orderInfoPath;
            // getMapParams runs inside the try, so an exception from it is caught along with
            // failures in building the call.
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
        }
    }

    public void pay(PayRequestInfo request, ApiCallback<String> callback) {

    }

    public void queryPay(PayRequestInfo request, ApiCallback<String> callback) {

    }

    /**
     * The OrderStateRequestInfo map becomes the parameters. Unlike the other endpoints here,
     * payStatePath sits under /third/app rather than /xlapp.
     */
    public void queryPayState(OrderStateRequestInfo request, ApiCallback<BaseReponse> callback) {
        try {
            String url = ApiPaths.payStatePath;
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
        }
    }

}
