/*
 * Holds the latest version info fetched through VersionApi. requestVersionInfo decodes the reply
 * on ThreadHelper's executor and stores the result when it is not null. Request errors are
 * ignored, so getVInfo keeps returning the earlier value, or null if no reply has decoded yet.
 */
package com.zalsaren.yspmy.model.data;

import com.blankj.utilcode.util.GsonUtils;
import com.zalsaren.yspmy.core.ThreadHelper;
import com.zalsaren.yspmy.model.data.bean.VInfo;
import com.zalsaren.yspmy.model.repository.reponse.BaseReponse;
import com.zalsaren.yspmy.model.repository.request.VersionRequestInfo;

import java.util.concurrent.Callable;

import app.data.ApiCallback;
import app.data.ApiException;
import app.data.OnDoneListener;
import app.data.VersionApi;

/**
 * VInfo 数据控制类
 */
public class VInfoControl {
    /**
     * Null until the first reply that decodes to an object; later null decodes never clear it.
     */
    private VInfo vInfo;

    public VInfo getVInfo() {
        return vInfo;
    }

    /**
     * Returns immediately; the stored value changes later, once the background decode completes.
     */
    public void requestVersionInfo() {
        VersionRequestInfo requestInfo = new VersionRequestInfo();
        VersionApi versionApi = new VersionApi();
        versionApi.requestVersion(requestInfo, new ApiCallback<BaseReponse>() {
            // Network failures are dropped with no logging, retry or caller notification.
            @Override
            public void onError(ApiException throwable) {

            }

            @Override
            public void onSuccess(final BaseReponse response) {
                ThreadHelper.getExecutor().execute(new Callable<VInfo>() {
                    @Override
                    public VInfo call() throws Exception {
                        String dataJson = DataCodec.decode(response.data);
                        return GsonUtils.fromJson(dataJson, VInfo.class);
                    }

                }).onDone(new OnDoneListener<VInfo>() {
                    @Override
                    public void onDone(VInfo info) {
                        // A reply decoding to null keeps the earlier version info in place.
                        if (info != null) {
                            vInfo = info;
                        }
                    }
                });
            }
        });
    }

}
