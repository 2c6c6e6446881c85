/*
 * OpenGL ES helpers: an identity matrix, a GL version probe, texture creation and a centre-crop
 * MVP matrix. createTextureObject needs a current GL context on the calling thread; the probe and
 * the matrix helper do not call GL.
 */
package support;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

public class GlUtil {

    /**
     * This one array is shared, so writing into it changes it for every user.
     */
    public static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    /**
     * 设备支持 OpenGL ES 3 时返回 3，否则 2
     */
    public static int getSupportGlVersion(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int version = activityManager.getDeviceConfigurationInfo().reqGlEsVersion;
        // reqGlEsVersion holds the major version in its high 16 bits, so 0x30000 is 3.0 and any
        // 3.x passes.
        return version >= 0x30000 ? 3 : 2;
    }

    /**
     * 创建一个纹理，线性过滤，边缘截取
     *
     * @param target GL_TEXTURE_2D 或 GL_TEXTURE_EXTERNAL_OES
     */
    public static int createTextureObject(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // The new texture is still bound to target when the method returns.
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    /**
     * 居中裁剪：把图像等比放大到铺满视图，超出视图的部分裁掉。图像比视图宽时放大 x，否则放大 y。
     * 例：视图 1080x1080、图像 720x1280，y 放大 1280/720 倍。
     */
    public static float[] createMvpMatrix(int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        // scale is the view aspect over the image aspect. A 1080x1920 view with a 1280x720 image
        // gives 0.5625 / 1.778 ≈ 0.316, so x is scaled by about 3.16.
        float scale = ((float) viewWidth / viewHeight) / ((float) imageWidth / imageHeight);
        if (scale > 1) {
            Matrix.scaleM(matrix, 0, 1f, scale, 1f);
        } else {
            // Equal aspects give scale 1 and land here with factor 1, leaving the identity.
            Matrix.scaleM(matrix, 0, 1f / scale, 1f, 1f);
        }
        return matrix;
    }
}
