/*
 * Holds the logged-in user's UInfo and keeps its VIP times current. requestUserInfo fetches the
 * user, decodes it on ThreadHelper's executor and stores it. It then starts two RxJava intervals:
 * one re-fetches the VIP fields, every 120 seconds for users with VIP time left and every 10
 * seconds otherwise. The other broadcasts the VIP state through DataManager every 10 seconds. Both
 * fire at once and run until stopTimers disposes them, and login state is simply whether a UInfo
 * is held.
 */
package com.zalsaren.yspmy.model.data;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.zalsaren.yspmy.core.ThreadHelper;
import com.zalsaren.yspmy.model.data.bean.HInfo;
import com.zalsaren.yspmy.model.data.bean.UInfo;
import com.zalsaren.yspmy.model.repository.reponse.BaseReponse;
import com.zalsaren.yspmy.model.repository.request.HRequestInfo;
import com.zalsaren.yspmy.model.repository.request.UserRequestInfo;
import com.zalsaren.yspmy.yea.YAApp;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.data.ApiCallback;
import app.data.ApiException;
import app.data.OnDoneListener;
import app.data.SessionHelper;
import app.data.UserInfoApi;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 用户数据控制类：UInfo，请求，本地数据初始化
 */
public class UserInfoControl {
    /**
     * Null means logged out; it is set only when a requestUserInfo reply decodes to a user.
     */
    private UInfo userInfo;
    private Disposable refreshTimer;
    private Disposable receiveTimer;
    /**
     * Created by requestUserInfo and reused by refreshVipInfo, which only gets past its null-user
     * check after requestUserInfo has set both fields.
     */
    private UserInfoApi userRequester;

    public boolean isLoggedIn() {
        return userInfo != null;
    }

    public String getUserId() {
        return isLoggedIn() ? userInfo.userId : "";
    }

    /**
     * Paid time ranks above trial time: 2 when vipResidueTime is positive, 1 when only
     * tryResidueTime is positive, otherwise 0. For example, vipResidueTime 0 with tryResidueTime
     * 300 gives 1.
     */
    public int getVipStatus() {
        if (isLoggedIn() && userInfo != null) {
            if (userInfo.vipResidueTime > 0) {
                return 2;
            } else if (userInfo.tryResidueTime > 0) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Zero or negative stored values are reported as 0, as is a logged-out state; getVipEndTime
     * applies the same rule.
     */
    public long getVipResidueTime() {
        return isLoggedIn() && userInfo != null && userInfo.vipResidueTime>0 ? userInfo.vipResidueTime : 0;
    }

    public long getVipEndTime() {
        return isLoggedIn() && userInfo != null  && userInfo.vipEndTime>0? userInfo.vipEndTime : 0;
    }

    public int getLoginType() {
        return isLoggedIn() ? userInfo.loginType : 0;
    }

    /**
     * The callback may be null. Each call creates a new UserInfoApi, which later VIP refreshes
     * use.
     */
    public void requestUserInfo(final DataCallback<UInfo> callback) {
        userRequester = new UserInfoApi();
        UserRequestInfo requestInfo = new UserRequestInfo();

        userRequester.requestUserInfo(requestInfo, new ApiCallback<BaseReponse>() {
            @Override
            public void onError(ApiException throwable) {
                throwable.printStackTrace();
                Log.d("UserInfoControl", "onError:" + throwable.getMessage());
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(final BaseReponse response) {
                SessionHelper.init(YAApp.getContext());
                ThreadHelper.getExecutor().execute(new Callable<UInfo>() {

                    @Override
                    public UInfo call() throws Exception {
                        String dataJson = DataCodec.decode(response.data);
                        // the payload carries the session token, so it is not logged
                        Log.d("UserInfoControl", "dataJson received");
                        return GsonUtils.fromJson(dataJson, UInfo.class);
                    }
                }).onDone(new OnDoneListener<UInfo>() {
                    @Override
                    public void onDone(UInfo info) {
                        // An answer with no user keeps the current one and ends in onError.
                        if (info == null) {
                            if (callback != null) {
                                callback.onError();
                            }
                            return;
                        }
                        // The user is stored before the timers start, so the first immediate tick
                        // already sends the new token.
                        userInfo = info;
                        // The refresh period depends on paid time: for example, vipResidueTime
                        // 5000 gives 120 seconds, while 0 gives 10 seconds.
                        if (info.vipResidueTime > 0) {
                            startTimers(120);
                        } else {
                            startTimers(10);
                        }

                        if (callback != null) {
                            callback.onSuccess(info);
                        }
                    }
                });
            }
        });
    }

    /**
     * duration is the VIP refresh period in seconds, while the broadcast period is fixed at 10.
     * Both intervals have zero initial delay, so each action runs once straight away. stopTimers
     * disposes whatever Disposables these fields hold.
     */
    public void startTimers(long duration) {
        refreshTimer = Observable.interval(0, duration, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        refreshVipInfo();
                    }
                });
        receiveTimer = Observable.interval(0, 10, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        Log.d("UserInfoControl", "disposableForReceive");
                        sendReceiveBroadcast();
                    }
                });
    }

    /**
     * Returns without a request when logged out. Otherwise it sends the stored token and merges
     * the three time fields of the reply into userInfo.
     */
    public void refreshVipInfo() {
        HRequestInfo requestInfo = new HRequestInfo();
        if (userInfo != null) {
            requestInfo.token = userInfo.token;
        } else {
            return;
        }

        userRequester.requestVipInfo(requestInfo, new ApiCallback<BaseReponse>() {
            @Override
            public void onError(ApiException throwable) {
                // Failures are only printed; the refresh timer keeps ticking and issues the next
                // request.
                throwable.printStackTrace();
            }

            @Override
            public void onSuccess(final BaseReponse response) {
                ThreadHelper.getExecutor().execute(new Callable<HInfo>() {

                    @Override
                    public HInfo call() throws Exception {
                        String dataJson = DataCodec.decode(response.data);
                        return GsonUtils.fromJson(dataJson, HInfo.class);
                    }
                }).onDone(new OnDoneListener<HInfo>() {
                    @Override
                    public void onDone(HInfo vipInfo) {
                        // Only the three time fields are overwritten in place. userId and token
                        // keep their values. An answer with no VIP info changes nothing.
                        if (userInfo != null && vipInfo != null) {
                            userInfo.vipEndTime = vipInfo.vipEndTime;
                            userInfo.tryResidueTime = vipInfo.tryResidueTime;
                            userInfo.vipResidueTime = vipInfo.vipResidueTime;
                        }
                    }
                });
            }
        });
    }
    /**
     * Picks the key by priority: 2 for remaining VIP time, 1 for an end time with no time
     * remaining, otherwise 0. Nothing is sent while logged out. For example, vipResidueTime 0 with
     * vipEndTime positive sends 1.
     */
    private void sendReceiveBroadcast() {
        if (userInfo != null) {
            if (userInfo.vipResidueTime > 0) {
                DataManager.INSTANCE.sendVaReceive(2);
            } else if (userInfo.vipEndTime > 0) {
                DataManager.INSTANCE.sendVaReceive(1);
            } else {
                DataManager.INSTANCE.sendVaReceive(0);
            }

        }
    }

    /**
     * Disposes both intervals and nulls the fields, so a second call does nothing. userInfo is
     * kept, and isLoggedIn stays true.
     */
    public void stopTimers() {
        if (refreshTimer != null) {
            refreshTimer.dispose();
            refreshTimer = null;
        }
        if (receiveTimer != null) {
            receiveTimer.dispose();
            receiveTimer = null;
        }
    }
}
