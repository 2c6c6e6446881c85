/*
 * start fires the user, version and banner requests without waiting for any of them. It then loads
 * a splash ad and routes the ad's events to the view: a loaded ad is shown, a skip goes home, and
 * a click defers going home.
 */
package app.data;

import android.view.View;

import com.bytedance.sdk.openadsdk.SplashAdLoader;
import com.zalsaren.yspmy.model.data.DataManager;

/**
 * Logs in, asks for the version, refreshes the banners and asks the ad SDK for a splash ad.
 */
public class SplashPresenterImpl implements SplashContract.SplashPresenter {

    private SplashContract.SplashView view;

    public SplashPresenterImpl(SplashContract.SplashView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // No callback is given for the user-info request, so its result is handled entirely inside
        // that control.
        DataManager.INSTANCE.getUserInfoControl().requestUserInfo(null);
        DataManager.INSTANCE.getVInfoControl().requestVersionInfo();
        DataManager.INSTANCE.getBannerInfoControl().requestBanners();
        SplashAdLoader.load(view.getContext(), new SplashAdLoader.SplashAdListener() {
            @Override
            public void onAdLoaded(View adView) {
                view.showCSJView(adView);
            }

            @Override
            public void onAdClicked() {
                // The ad opens its page; home follows when the splash resumes.
                view.markPendingHome();
            }

            @Override
            public void onAdSkip() {
                view.goHome();
            }
        });
    }
}
