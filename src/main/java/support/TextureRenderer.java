/*
 * Compiles and links one program in the constructor and caches its attribute and uniform
 * locations; each drawFrame then draws a four-vertex triangle strip. uMVPMatrix places the quad
 * and uTexMatrix transforms the texture coordinates, so a camera transform and a crop matrix such
 * as GlUtil.createMvpMatrix can change per frame. Subclasses change only the texture target and
 * the fragment shader. release deletes the program and sets it to 0, and a later drawFrame uses
 * program 0.
 */
package support;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 用一个 GLES20 程序把 2D 纹理画满视口（经过 mvp 矩阵和纹理矩阵）。须在 GL 线程上创建和使用。
 */
public class TextureRenderer {

    private static final String TAG = "TextureRenderer";

    /**
     * Only .xy of the transformed coordinate reaches the fragment shader; the two-component
     * pointer leaves z at 0 and w at 1 in aTextureCoord.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    // 全屏矩形（三角形带）和对应的纹理坐标
    private static final FloatBuffer VERTICES = floatBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    /**
     * Listed in the same vertex order as VERTICES, so (0,0) meets the bottom-left corner and (1,1)
     * the top-right.
     */
    private static final FloatBuffer TEXTURE_COORDS = floatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    /**
     * The texture target that drawFrame binds, fixed by the subclass.
     */
    private final int target;
    /**
     * Zero after release.
     */
    private int program;
    private final int positionLocation;
    private final int textureCoordLocation;
    private final int mvpMatrixLocation;
    private final int texMatrixLocation;

    public TextureRenderer() {
        this(GLES20.GL_TEXTURE_2D, FRAGMENT_SHADER_2D);
    }

    protected TextureRenderer(int target, String fragmentShader) {
        this.target = target;
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A link failure is only logged; construction goes on and the locations are read anyway.
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link program: " + GLES20.glGetProgramInfoLog(program));
        }
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        textureCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        texMatrixLocation = GLES20.glGetUniformLocation(program, "uTexMatrix");
    }

    public void drawFrame(int texture, float[] textureMatrix, float[] mvpMatrix) {
        GLES20.glUseProgram(program);
        // Unit 0 matches a sampler uniform's default of 0, which is why sTexture is never set.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        // transpose must be false in GLES 2.0; android.opengl.Matrix already builds column-major
        // arrays.
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, textureMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        // Two floats per vertex, so the stride is 2 × 4 = 8 bytes.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, VERTICES);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 8, TEXTURE_COORDS);
        // Four vertices as a strip form the triangles (0,1,2) and (1,2,3), which cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // The attributes, the texture binding and the program are undone afterwards, so later GL
        // code does not inherit them.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        GLES20.glDeleteProgram(program);
        program = 0;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "compile shader: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // A direct buffer in native byte order, at 4 bytes per float, as glVertexAttribPointer
        // reads client memory.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds after put so GL reads from the first float.
        buffer.put(values).position(0);
        return buffer;
    }
}
