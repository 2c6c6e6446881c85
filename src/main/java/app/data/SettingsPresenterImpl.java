/*
 * Both methods work from the Context passed in, not from the view: one asks
 * NotificationManagerCompat, and the other starts this package's notification settings screen.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Answers whether this app may post notifications, and opens the system screen where the user
 * allows them.
 */
public class SettingsPresenterImpl implements SettingsContract.SettingsPresenter {

    private SettingsContract.SettingsView view;

    public SettingsPresenterImpl(SettingsContract.SettingsView view) {
        this.view = view;
    }

    @Override
    public boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Override
    public void openNotificationSettings(Context context) {
        // This settings action exists from API 26. The context should be an Activity, because no
        // FLAG_ACTIVITY_NEW_TASK is added.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }
}
