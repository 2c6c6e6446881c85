/*
 * Keeps the banner entries in memory and fills them either from the BInfoDao table or from a
 * network request. requestBanners decodes the server reply on ThreadHelper's executor. It rewrites
 * the stored table rows with the new list and swaps the in-memory list, then asks ConfigManager to
 * refresh once that job completes. loadBannersFromDb adopts the table only when it holds rows. The
 * two lookups and the network update synchronize on the same lock.
 */
package com.zalsaren.yspmy.model.data;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.zalsaren.yspmy.core.ThreadHelper;
import com.zalsaren.yspmy.db.base.AppDatabase;
import com.zalsaren.yspmy.model.data.bean.BInfo;
import com.zalsaren.yspmy.model.repository.reponse.BaseReponse;
import com.zalsaren.yspmy.model.repository.request.BannerRequestInfo;

import java.util.ArrayList;
import java.util.List;

import app.data.AdInfoApi;
import app.data.ApiCallback;
import app.data.ApiException;
import app.data.ConfigManager;
import app.data.ErrorConsumer;
import app.data.Logger;
import app.data.OnDoneListener;

/**
 * Banner 数据控制类： 请求或读库，本地数据初始化
 */
public class BannerInfoControl {
    /**
     * Null until a database load or network request supplies a list; both lookups treat null as
     * having no banners.
     */
    private List<BInfo> bannerInfos;
    /**
     * Guards the list during lookups and during the network decode, rewrite and swap step.
     */
    private final Object lock = new Object();

    /**
     * Returns the first entry whose packageName equals the argument, or null if no list is loaded
     * or nothing matches.
     */
    public BInfo getBannerByPackage(String packageName) {
        if (bannerInfos != null) {
            synchronized (lock) {
                for (BInfo vInfo : bannerInfos) {
                    // The emptiness check skips entries with no package name, so they never match;
                    // a null argument also matches nothing, because equals(null) is false.
                    if (!TextUtils.isEmpty(vInfo.packageName) && vInfo.packageName.equals(packageName)) {
                        return vInfo;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Collects every entry with the given position, in list order. It never returns null: with no
     * list or no match the result is an empty list.
     */
    public List<BInfo> getBannersByPosition(int position) {
        List<BInfo> result = new ArrayList<>();
        if (bannerInfos != null) {
            synchronized (lock) {
                for (BInfo vInfo : bannerInfos) {
                    if (vInfo.position == position) {
                        result.add(vInfo);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads all rows on the executor, then hands onDoneListener to the executor's onDone hook.
     */
    public void loadBannersFromDb(OnDoneListener<Void> onDoneListener) {
        ThreadHelper.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<BInfo> fromDb = AppDatabase.getInstance().getBInfoDao().getAll();
                // A null or empty table leaves the current list untouched; for example, a table
                // with no rows and no earlier request keeps bannerInfos null.
                if (fromDb != null && fromDb.size() > 0) {
                    bannerInfos = fromDb;
                }
            }
        }).onDone(onDoneListener);
    }

    /**
     * API errors are only printed, so both the in-memory list and the table stay as they were.
     */
    public void requestBanners() {
        BannerRequestInfo requestInfo = new BannerRequestInfo();
        AdInfoApi adInfoApi = new AdInfoApi();
        adInfoApi.requestAdInfos(requestInfo, new ApiCallback<BaseReponse>() {
            @Override
            public void onError(ApiException throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onSuccess(final BaseReponse response) {
                ThreadHelper.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Holding the lock across decode, table rewrite and swap makes lookups
                        // wait until the whole update has finished.
                        synchronized (lock) {
                            String dataJson = DataCodec.decode(response.data);
                            Logger.d("BannerInfoControl", "banner dataJson:" + dataJson);
                            List<BInfo> vInfos = GsonUtils.fromJson(dataJson, new TypeToken<List<BInfo>>() {
                            }.getType());
                            // A reply that parses to null skips the rewrite and the stored rows
                            // survive, while an empty list still clears the table.
                            if (vInfos != null) {
                                // Deleting before inserting leaves the table holding exactly the
                                // new list, with no old rows mixed in.
                                AppDatabase.getInstance().getBInfoDao().deleteAll();
                                AppDatabase.getInstance().getBInfoDao().insertAll(vInfos);
                                bannerInfos = vInfos;
                            }
                        }
                    }
                }).onDone(new OnDoneListener<Void>() {
                    @Override
                    public void onDone(Void result) {
                        // Runs after the background job completes, so the refresh follows the new
                        // banners being stored.
                        ConfigManager.getInstance().refresh();
                    }

                }).onError(new ErrorConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });
    }

}
