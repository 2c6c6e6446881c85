package app.data;

/**
 * 美颜面板的回调：面板里某一项的强度改变了，或者选中了一个滤镜。CameraSession 实现它。
 */
public interface OnFUControlListener {

    /**
     * @param key   美颜项的 configKey
     * @param value 强度，0..1
     */
    void onBeautyValueChanged(String key, float value);

    /**
     * @param filterName 滤镜的 tag
     */
    void onFilterSelected(String filterName);
}
