/*
 * The splash MVP contract: the presenter starts the work, and the view shows the ad or banner and
 * goes home now or later.
 */
package app.data;

import android.content.Context;
import android.view.View;

public interface SplashContract {

    interface SplashView {
        void loadBanner();

        void showCSJView(View view);

        void goHome();

        Context getContext();

        void markPendingHome();
    }

    interface SplashPresenter {
        void start();
    }
}
