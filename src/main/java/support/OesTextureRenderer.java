/*
 * Reuses TextureRenderer's vertex shader and draw path, with a fragment shader that samples an
 * external OES texture.
 */
package support;

import android.opengl.GLES11Ext;

/**
 * 画相机的 external OES 纹理。
 */
public class OesTextureRenderer extends TextureRenderer {

    /**
     * The extension directive comes first so that samplerExternalOES is known to the compiler.
     */
    private static final String FRAGMENT_SHADER_OES =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    public OesTextureRenderer() {
        // drawFrame binds this target, so the textures passed in must be external ones, such as
        // those from createTextureObject(GL_TEXTURE_EXTERNAL_OES).
        super(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, FRAGMENT_SHADER_OES);
    }
}
