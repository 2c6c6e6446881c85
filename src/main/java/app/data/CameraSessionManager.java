/*
 * A process-wide singleton holding the beauty session state, which CameraSession writes and anyone
 * can read.
 */
package app.data;

import android.content.Context;

/**
 * 记录相机美颜会话的状态：0 没有会话，1 已创建，2 正在绘制。由 CameraSession 的生命周期设置。
 */
public class CameraSessionManager {

    private static CameraSessionManager instance;

    /**
     * volatile, so a state written on the GL thread is seen by readers on other threads.
     */
    private volatile int state;

    public static synchronized CameraSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new CameraSessionManager();
        }
        return instance;
    }

    public int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
    }
}
