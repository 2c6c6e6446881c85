/*
 * A singleton that records and logs the wall-clock time of the latest refresh call.
 */
package app.data;

/**
 * 配置管理：新的 Banner 保存后刷新，记下刷新时间
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    /**
     * Milliseconds since the epoch of the last refresh, or 0 before the first one.
     */
    private long refreshTime;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void refresh() {
        refreshTime = System.currentTimeMillis();
        Logger.d("ConfigManager", "refresh:" + refreshTime);
    }
}
