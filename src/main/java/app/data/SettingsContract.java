/*
 * The settings MVP contract: the view supplies a Context, and the presenter checks the
 * notification permission and opens its settings.
 */
package app.data;

import android.content.Context;

/**
 * 设置页契约：通知权限的查询与系统设置入口
 */
public interface SettingsContract {

    interface SettingsView {
        Context getContext();
    }

    interface SettingsPresenter {
        boolean isNotificationEnabled(Context context);

        void openNotificationSettings(Context context);
    }
}
