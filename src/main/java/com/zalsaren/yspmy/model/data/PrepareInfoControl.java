/*
 * Holds the last PInfo fetched through ConfigApi and exposes its counters, with defaults when
 * nothing is held. requestPrepareInfo decodes the reply on ThreadHelper's executor, stores the
 * result and then passes it to the callback. release clears the stored object, after which every
 * getter falls back to its default.
 */
package com.zalsaren.yspmy.model.data;

import com.blankj.utilcode.util.GsonUtils;
import com.zalsaren.yspmy.core.ThreadHelper;
import com.zalsaren.yspmy.model.data.bean.PInfo;
import com.zalsaren.yspmy.model.repository.reponse.BaseReponse;
import com.zalsaren.yspmy.model.repository.request.PreRequestInfo;

import java.util.concurrent.Callable;

import app.data.ApiCallback;
import app.data.ApiException;
import app.data.ConfigApi;
import app.data.OnDoneListener;

/**
 * PInfo 数据控制类：请求，本地数据初始化
 */
public class PrepareInfoControl {
    /**
     * Null before the first reply that decodes to an object, and again after release.
     */
    private PInfo prepareInfo;

    public PInfo getPrepareInfo() {
        return prepareInfo;
    }

    /**
     * Returns 0 when nothing is held; getPreparedTotal follows the same rule.
     */
    public int getPreparedCount() {
        return prepareInfo != null ? prepareInfo.preparedCount : 0;
    }

    public int getPreparedTotal() {
        return prepareInfo != null ? prepareInfo.preparedTotal : 0;
    }

    /**
     * Defaults to 1 rather than 0 when nothing is held, unlike the count and the total.
     */
    public int getPreparedState() {
        return prepareInfo != null ? prepareInfo.preparedState : 1;
    }

    public void release() {
        prepareInfo = null;
    }

    /**
     * The callback must not be null, because both outcomes call it without a check.
     */
    public void requestPrepareInfo(final DataCallback<PInfo> callback) {
        PreRequestInfo requestInfo = new PreRequestInfo();
        ConfigApi configApi = new ConfigApi();
        configApi.fetchConfig(requestInfo, new ApiCallback<BaseReponse>() {

            @Override
            public void onSuccess(final BaseReponse response) {
                ThreadHelper.getExecutor().execute(new Callable<PInfo>() {
                    @Override
                    public PInfo call() throws Exception {
                        String dataJson = DataCodec.decode(response.data);
                        return GsonUtils.fromJson(dataJson, PInfo.class);
                    }
                }).onDone(new OnDoneListener<PInfo>() {
                    @Override
                    public void onDone(PInfo info) {
                        // A reply that decodes to null keeps the previous info and calls neither
                        // onSuccess nor onError.
                        if (info != null) {
                            prepareInfo = info;
                            callback.onSuccess(info);
                        }
                    }
                });
            }

            @Override
            public void onError(ApiException apiException) {
                // Network failures keep any previous info and report through onError without
                // passing the exception.
                callback.onError();
            }
        });
    }
}
