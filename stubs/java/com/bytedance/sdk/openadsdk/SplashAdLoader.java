// Stand-in for the splash ad SDK (CSJ / Pangle), an ad service that can't be had. It is plain: it
// delivers a plain ad view (an "广告" text with a "跳过" skip button) and reports its tap and skip.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SplashAdLoader {

    public interface SplashAdListener {
        void onAdLoaded(View adView);

        void onAdClicked();

        void onAdSkip();
    }

    public static void load(final Context context, final SplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FrameLayout adView = new FrameLayout(context);
                adView.setBackgroundColor(Color.LTGRAY);
                adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView text = new TextView(context);
                text.setText("广告");
                text.setGravity(Gravity.CENTER);
                adView.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                TextView skip = new TextView(context);
                skip.setText("跳过");
                skip.setPadding(24, 12, 24, 12);
                adView.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.RIGHT));
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("SplashAd", "click");
                        listener.onAdClicked();
                    }
                });
                skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("SplashAd", "skip");
                        listener.onAdSkip();
                    }
                });
                Log.d("SplashAd", "loaded");
                listener.onAdLoaded(adView);
            }
        });
    }
}
