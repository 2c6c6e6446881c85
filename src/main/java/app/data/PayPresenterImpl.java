/*
 * Shows the purchasable plans and runs a purchase through a third-party payment app. After init
 * creates the plan API, loadCombos fetches the plans. Their encoded payload is decoded and parsed
 * into PayInfo objects on the ThreadHelper executor, then handed to the view. The pay method
 * builds an order from the chosen plan and the current user and submits it. It then decodes the
 * reply in two stages into a WeChat or Alipay payload, and finally opens the WeChat URL or passes
 * the Alipay data to AlipayUtil. The release method nulls the view and the API, and the null
 * checks in the callbacks then skip any view work.
 */
package app.data;

import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.zalsaren.yspmy.core.ThreadHelper;
import com.zalsaren.yspmy.model.data.DataCodec;
import com.zalsaren.yspmy.model.data.DataManager;
import com.zalsaren.yspmy.model.data.bean.PayInfo;
import com.zalsaren.yspmy.model.repository.reponse.BaseReponse;
import com.zalsaren.yspmy.model.repository.reponse.ThirdPayInfo;
import com.zalsaren.yspmy.model.repository.reponse.WXPayReponse;
import com.zalsaren.yspmy.model.repository.reponse.ZFBPayReponse;
import com.zalsaren.yspmy.model.repository.request.ComboRequestInfo;
import com.zalsaren.yspmy.model.repository.request.OrderRequestInfo;

import java.util.List;
import java.util.concurrent.Callable;

public class PayPresenterImpl implements PayContract.PayPresenter{

    /**
     * Cleared by release, so the null checks in the callbacks drop responses that arrive after
     * release.
     */
    private PayContract.PayView view;
    /**
     * Created only in init and cleared in release, so loadCombos needs init to have run first or
     * it dereferences null.
     */
    private ComboApi comboApi;

    public PayPresenterImpl(PayContract.PayView view) {
        this.view = view;
    }

    /**
     * One shared instance serves every loadCombos call, so all plan requests report to the same
     * view.
     */
    private ApiCallback<BaseReponse> comboCallback = new ApiCallback<BaseReponse>(){//请求回调
        @Override
        public void onError(ApiException e) {
            if(view != null){
                view.showError();
            }
        }

        @Override
        public void onSuccess(final BaseReponse baseReponse) {
            ThreadHelper.getExecutor().submit(new Callable<List<PayInfo>>() {
                @Override
                public List<PayInfo> call() throws Exception {
                    return parseCombos();
                }

                public List<PayInfo> parseCombos() throws Exception{
                    // The response data is encoded, so it must be decoded to JSON text before
                    // parsing. The TypeToken keeps the List<PayInfo> element type that a plain
                    // class literal would lose.
                    String data = DataCodec.decode(baseReponse.data);
                    return GsonUtils.fromJson(data, new TypeToken<List<PayInfo>>(){}.getType());
                }
            }).onDone(new OnDoneListener<List<PayInfo>>() {
                @Override
                public void onDone(List<PayInfo> result) {
                    handleCombos(result);
                }

                public void handleCombos(List<PayInfo> result){
                    if(view != null){
                        view.showPayInfos(result);
                    }
                }
            });
        }
    };

    @Override
    public void init() {
        comboApi = new ComboApi();
    }

    @Override
    public void loadCombos() {
        // The request object is sent with no fields set here.
        ComboRequestInfo comboRequestInfo = new ComboRequestInfo();
        comboApi.requestCombos(comboRequestInfo,comboCallback);
    }

    @Override
    public void pay(final int payType, PayInfo result) {
        view.showLoadingDialog();

        OrderRequestInfo info = new OrderRequestInfo();
        info.payType = payType;
        // The user id comes from the DataManager singleton, while the plan id, name, price and day
        // count are copied from the chosen PayInfo.
        info.userId = DataManager.INSTANCE.getUserInfoControl().getUserId();
        info.comboId = result.id;
        info.comboName = result.name;
        info.comboPrice = result.price;
        info.day = result.comboDay;

        OrderApi orderApi = new OrderApi();
        // A new callback is made for each order so that it captures the payType of this call.
        orderApi.submitOrder(info, new ApiCallback<BaseReponse>() {//请求回调
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                if(view != null) {
                    view.dismissLoadingDialog();
                }
            }

            @Override
            public void onSuccess(final BaseReponse reponse) {
                ThreadHelper.getExecutor().submit(new Callable<Object>(){
                    @Override
                    public Object call() throws Exception {
                        // The decoded JSON gives a ThirdPayInfo, whose own data field is a second
                        // JSON string holding the provider-specific response.
                        String data = DataCodec.decode(reponse.data);
                        ThirdPayInfo payInfo = GsonUtils.fromJson(data,ThirdPayInfo.class);
                        String realData = payInfo.data;

                        if(view != null) {
                            // The order id reaches the view before the provider payload is parsed,
                            // so it is shown even if that parse throws.
                            view.showPayData(payInfo.orderId);
                        }

                        // payType 0 is WeChat pay, anything else is Alipay
                        if(payType == 0) {
                            return GsonUtils.fromJson(realData,WXPayReponse.class);
                        } else {
                            return GsonUtils.fromJson(realData,ZFBPayReponse.class);
                        }
                    }
                }).onError(new ErrorConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        if(view != null) {
                            view.dismissLoadingDialog();
                        }
                    }
                }).onDone(new OnDoneListener<Object>() {
                    @Override
                    public void onDone(Object result) {
                        // The branch is chosen by the runtime type of the parsed object, which
                        // follows from payType. A response with null data shows a failure toast
                        // and returns early.
                        if(result instanceof WXPayReponse) {
                            WXPayReponse response = (WXPayReponse)result;
                            if(response.data == null){
                                if(view != null) {
                                    view.dismissLoadingDialog();
                                    ToastUtils.show(view.getContext().getApplicationContext(),"支付失败，请稍后...");
                                }
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // The WeChat payload carries a URL, which is opened with an
                            // ACTION_VIEW intent before the dialog is dismissed.
                            intent.setData(Uri.parse(response.data.url));

                            if(view != null) {
                                view.getContext().startActivity(intent);
                                view.dismissLoadingDialog();
                            }
                        } else if(result instanceof ZFBPayReponse) {
                            ZFBPayReponse response = (ZFBPayReponse)result;
                            if(response.data == null){
                                if(view != null) {
                                    view.dismissLoadingDialog();
                                    ToastUtils.show(view.getContext().getApplicationContext(),"支付失败，请稍后...");
                                }
                                return;
                            }
                            if(view != null) {
                                // The Alipay payload is passed unchanged to AlipayUtil.pay with
                                // the view's context.
                                AlipayUtil.pay(view.getContext(),response.data);
                                view.dismissLoadingDialog();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void release() {
        if(comboApi != null){
            // After this, loadCombos works again only once init has run.
            comboApi = null;
        }

        if(view != null){
            view = null;
        }
    }
}
