/*
 * Reports resumes and pauses of subclasses to AnalyticsHelper and ForegroundTracker, after the
 * platform's own handler has run.
 */
package com.zalsaren.yspmy.activity;

import android.support.v7.app.AppCompatActivity;

import app.data.AnalyticsHelper;
import app.data.ForegroundTracker;

/**
 * Base activity that notifies the analytics helpers on resume and pause.
 */
public abstract class YeBaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
        ForegroundTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
        ForegroundTracker.onPause(this);
    }
}
