/*
 * Keeps the beauty settings of one camera session and applies them to a FURenderer that exists
 * only between onSurfaceCreated and onSurfaceDestroyed. Panel callbacks and camera changes are
 * stored first and forwarded only when a renderer is present, so a renderer created later starts
 * with the latest values. The lifecycle calls publish 0, 1 or 2 to CameraSessionManager.
 * onDrawFrame returns a processed texture only while the session is enabled and has a live
 * renderer.
 */
package app.data;

import android.content.Context;

import com.faceunity.FURenderer;
import com.zalsaren.yspmy.weight.beauty.beautyitems.BeautyItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次相机美颜会话：持有美颜参数（从保存的值开始，面板改动时更新），在 GL 线程上把每帧交给美颜
 * SDK 处理。onSurfaceCreated 到 onSurfaceDestroyed 之间才有 SDK 渲染器。
 */
public class CameraSession implements OnFUControlListener {

    private final Context context;
    private final int maxFaces;
    private int inputImageOrientation;
    private int cameraFacing;
    /**
     * Starts false, so frames pass through unprocessed until setEnabled(true) is called.
     */
    private boolean enabled;
    private String filterName;
    // configKey -> 强度
    private final Map<String, Float> params = new HashMap<>();
    private FURenderer renderer;

    /**
     * Seeds each skin, face and filter item's configKey with its saved value. For a key that
     * appears in more than one list, the value from the later list wins.
     */
    private CameraSession(Builder builder) {
        context = builder.context;
        maxFaces = builder.maxFaces;
        inputImageOrientation = builder.inputImageOrientation;
        cameraFacing = builder.cameraFacing;
        List<BeautyItem> items = new ArrayList<>(BeautyItem.skinItems());
        items.addAll(BeautyItem.faceItems());
        items.addAll(BeautyItem.filterItems());
        for (BeautyItem item : items) {
            params.put(item.configKey, item.value);
        }
    }

    public void onSurfaceCreated() {
        // maxFaces comes from the builder and defaults to 1.
        renderer = new FURenderer(context, maxFaces);
        renderer.onCameraChange(cameraFacing, inputImageOrientation);
        // Replays every stored strength, so values changed while there was no renderer are not
        // lost.
        for (Map.Entry<String, Float> param : params.entrySet()) {
            renderer.setParam(param.getKey(), param.getValue());
        }
        renderer.setFilter(filterName);
        CameraSessionManager.getInstance(context).setState(1);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (renderer != null) {
            // Without a renderer only the flag changes, and the manager's state is left as it was.
            CameraSessionManager.getInstance(context).setState(enabled ? 2 : 1);
        }
    }

    /**
     * @return 处理后的纹理，没有处理时为 0（调用方就画原始相机纹理）
     */
    public int onDrawFrame(byte[] nv21, int texture, int width, int height) {
        if (!enabled || renderer == null) return 0;
        return renderer.onDrawFrame(nv21, texture, width, height);
    }

    public void onCameraChange(int facing, int orientation) {
        cameraFacing = facing;
        inputImageOrientation = orientation;
        // The facing and orientation are kept, so a renderer created later starts with them.
        if (renderer != null) renderer.onCameraChange(facing, orientation);
    }

    public void onSurfaceDestroyed() {
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        // Publishes 0 even when no renderer was ever created.
        CameraSessionManager.getInstance(context).setState(0);
    }

    /**
     * A key with no stored strength reads as 0.
     */
    public float getParam(String key) {
        Float value = params.get(key);
        return value == null ? 0f : value;
    }

    @Override
    public void onBeautyValueChanged(String key, float value) {
        // Stored so that a later onSurfaceCreated replays it.
        params.put(key, value);
        if (renderer != null) renderer.setParam(key, value);
    }

    @Override
    public void onFilterSelected(String filterName) {
        this.filterName = filterName;
        if (renderer != null) renderer.setFilter(filterName);
    }

    /**
     * Unless set, the builder uses one face, orientation 0 and camera facing 0.
     */
    public static class Builder {
        private final Context context;
        private int maxFaces = 1;
        private int inputImageOrientation;
        private int cameraFacing;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxFaces(int maxFaces) {
            this.maxFaces = maxFaces;
            return this;
        }

        public Builder inputImageOrientation(int inputImageOrientation) {
            this.inputImageOrientation = inputImageOrientation;
            return this;
        }

        public Builder cameraFacing(int cameraFacing) {
            this.cameraFacing = cameraFacing;
            return this;
        }

        public CameraSession build() {
            return new CameraSession(this);
        }
    }
}
