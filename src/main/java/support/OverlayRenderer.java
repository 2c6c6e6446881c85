package support;

/**
 * 画叠加在预览上的 2D 纹理。
 */
public class OverlayRenderer extends TextureRenderer {
}
