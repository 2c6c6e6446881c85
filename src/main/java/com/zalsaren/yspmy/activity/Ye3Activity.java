/*
 * Shows a live camera preview through OpenGL with a beauty-processing step. Each camera frame
 * reaches both an external OES texture, through SurfaceTexture, and a queue of three NV21 byte
 * buffers. Opening, starting, switching and releasing the camera run on a HandlerThread under
 * cameraLock, while renderer setup, frame processing and drawing run on the GLSurfaceView render
 * thread. startPreview is posted from onResume, onSurfaceCreated and onSurfaceChanged, and only
 * takes effect once both the camera is open and the texture exists. Each drawn frame copies the
 * newest bytes, passes them to CameraSession.onDrawFrame and draws the texture it returns, or the
 * raw camera texture when the result is not positive; onPause frees the GL objects, then the
 * camera, then the thread.
 */
package com.zalsaren.yspmy.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.spmyzj.zj.R;
import com.zalsaren.yspmy.weight.MovedImageButton;
import com.zalsaren.yspmy.weight.beauty.beautyitems.BeautyDialog;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.data.CameraSession;
import support.CameraUtils;
import support.FrameMonitor;
import support.GlUtil;
import support.OesTextureRenderer;
import support.OverlayRenderer;
import support.TextureRenderer;

/**
 * 处理与OpenGL相关的部分，使用OpenGL来显示摄像头数据
 */
public class Ye3Activity extends YeBaseActivity implements Camera.PreviewCallback, GLSurfaceView.Renderer {
    /**
     * Also used as the name of the camera thread.
     */
    private static final String TAG = "BaseCameraRenderer";

    // 后置摄像头
    public static final int CAMERA_BACK = 0;
    // 前置摄像头
    public static final int CAMERA_FRONT = 1;

    /**
     * A fraction from 0 to 1 of the device's exposure compensation range; see setExposure.
     */
    private static final float DEFAULT_EXPOSURE = 0.5f;
    public static final int DEFAULT_FRONT_ORIENTATION = 270;
    public static final int DEFAULT_BACK_ORIENTATION = 90;
    /**
     * Requested preview size; openCamera replaces previewWidth and previewHeight with the size
     * choosePreviewSize returns.
     */
    public static final int DEFAULT_WIDTH = 1280;
    public static final int DEFAULT_HEIGHT = 720;
    /**
     * Number of byte arrays queued with the camera for preview callbacks.
     */
    public static final int BUFFER_COUNT = 3;
    // 纹理变换矩阵
    private static final float[] DEFAULT_MATRIX = {
            0f, -1f, 0f, 0f,
            1f, 0f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 1f, 0f, 1f
    };
    // 渲染矩阵
    protected float[] displayMatrix;

    public static void start(Context context){
        Intent intent = new Intent(context, Ye3Activity.class);
        context.startActivity(intent);
    }

    /**
     * Accessed under cameraLock on the camera thread; null while closed or after a failed open.
     */
    private Camera camera;
    private int frontCameraId;
    private int backCameraId;
    /**
     * Three buffers of the NV21 frame size, reallocated in startPreview when the preview size
     * changes.
     */
    private byte[][] callbackBuffers;
    private OesTextureRenderer textureRenderer;
    private TextureRenderer processedRenderer;
    private OverlayRenderer overlayRenderer;

    protected GLSurfaceView glView;
    private boolean flipped;
    private boolean enabled = true;
    /**
     * Raised only during a camera switch; it stops onPreviewFrame and onDrawFrame from requesting
     * renders and skips frame processing.
     */
    protected volatile boolean suspendPreview;
    /**
     * Raised during a camera switch, so neither texture is drawn while the camera is reopened.
     */
    protected volatile boolean suspendDraw;
    /**
     * Created in onResume and nulled in onPause, so switchCamera does nothing while the activity
     * is paused.
     */
    private Handler cameraHandler;
    /**
     * Performs the frame processing and receives surface and camera-change events.
     */
    protected CameraSession cameraController;

    // 预览分辨率
    protected int previewWidth = DEFAULT_WIDTH;
    protected int previewHeight = DEFAULT_HEIGHT;
    // 摄像头原始数据渲染纹理
    protected int textureId;
    /**
     * True from a successful startPreview until releaseCamera; it keeps the repeated posted
     * startPreview calls from restarting a running preview.
     */
    protected boolean previewing;
    /**
     * Made lazily in startPreview from textureId and released on the GL thread in
     * releaseGlResources.
     */
    protected SurfaceTexture surfaceTexture;
    /**
     * Last buffer delivered to onPreviewFrame; the buffer is handed straight back to the camera,
     * and onDrawFrame works on a copy of it.
     */
    protected byte[] latestFrame;
    /**
     * Reused copy target, reallocated only when the frame length changes.
     */
    protected byte[] frameCopy;

    private BeautyDialog beautyDialog;

    protected int surfaceWidth;
    protected int surfaceHeight;
    /**
     * Texture id returned by processing; 0 or less makes onDrawFrame draw the raw camera texture
     * instead.
     */
    protected int processedTexture;
    protected Bitmap snapshot;
    // 摄像头方向
    protected int backOrientation = DEFAULT_BACK_ORIENTATION;
    protected int frontOrientation = DEFAULT_FRONT_ORIENTATION;
    /**
     * Orientation of the camera in use; findCameras and switchCamera keep it in step with
     * cameraFacing, and it is passed to CameraSession on a switch.
     */
    protected int displayOrientation = DEFAULT_FRONT_ORIENTATION;
    /**
     * Starts at the front camera; switchCamera toggles it on the camera thread.
     */
    protected int cameraFacing = CAMERA_FRONT;
    /**
     * Guards camera and previewing across openCamera, startPreview and releaseCamera.
     */
    private final Object cameraLock = new Object();
    private float exposure = DEFAULT_EXPOSURE;

    /**
     * Read column-major, as GL does, the start matrix maps a texture coordinate (s, t) to (t, 1 −
     * s), for example (0, 0) to (0, 1); getTransformMatrix overwrites it once frames arrive.
     */
    protected float[] textureMatrix = Arrays.copyOf(DEFAULT_MATRIX, DEFAULT_MATRIX.length);
    private MovedImageButton floatButton;
    private boolean initialized = false;

    private ImageView backButton;
    private ImageView switchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.cxx_activity_3);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this).titleBar(R.id.camera_title_bar).statusBarDarkFont(true).init();
        } else {
            ImmersionBar.with(this).titleBar(R.id.camera_title_bar).init();
        }
        initViews();
        // The builder runs before findCameras, so it gets the 270 default front orientation rather
        // than the value the device reports.
        cameraController = new CameraSession.Builder(this)
                .maxFaces(4)
                .inputImageOrientation(frontOrientation)
                .cameraFacing(CAMERA_FRONT)
                .build();
        setupCamera();
    }

    private void setupCamera() {
        findCameras();
        // Connects the dialog's controls to the same session that processes the frames.
        if (beautyDialog != null) beautyDialog.setCameraSession(cameraController);
    }

    /**
     * 获取前后置的相机id和方向，并以前置相机为默认打开的相机
     */
    private void findCameras() {
        int numberOfCameras = Camera.getNumberOfCameras();
        // With no camera at all, onCreate throws.
        if (numberOfCameras <= 0) throw new RuntimeException("No camera");
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // If several cameras share a facing, the last one listed wins; a facing with no camera
        // keeps id 0 and its default orientation.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontCameraId = i;
                frontOrientation = cameraInfo.orientation;
            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                backCameraId = i;
                backOrientation = cameraInfo.orientation;
            }
        }
        displayOrientation = cameraFacing == Ye3Activity.CAMERA_FRONT
                ? frontOrientation : backOrientation;
    }

    /**
     * 设置曝光度
     *
     * @param parameters 相机参数
     * @param value      曝光度，默认0.5
     */
    public static void setExposure(Camera.Parameters parameters, float value) {
        try {
            float min = parameters.getMinExposureCompensation();
            float max = parameters.getMaxExposureCompensation();
            float range = max - min;
            // Maps the value linearly onto the device range and truncates: with min −12 and max
            // 12, 0.5 gives 24 × 0.5 − 12 = 0; a device whose min and max are both 0 gets 0.
            int step = (int) (range * value + min);
            parameters.setExposureCompensation(step);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 打开相机，获取相机参数并设置
     *
     * @param _cameraFacing 相机朝向
     */
    protected void openCamera(int _cameraFacing) {
        // Failures are printed and swallowed, so camera can stay null; startPreview checks for
        // that.
        try {
            synchronized (cameraLock) {
                // 根据facing获取相机id，并打开
                int cameraId = _cameraFacing == CAMERA_FRONT ? frontCameraId : backCameraId;
                // Opened on the camera thread, so preview callbacks are delivered on that thread's
                // looper.
                camera = Camera.open(cameraId);
                if (camera == null) throw new RuntimeException("No camera");
                // Each open resets exposure to the default.
                exposure = DEFAULT_EXPOSURE;
                CameraUtils.setCameraDisplayOrientation(this, cameraId, camera);
                // 获取显示参数
                Camera.Parameters parameters = camera.getParameters();
                CameraUtils.setFocusModes(parameters);
                CameraUtils.setVideoStabilization(parameters);
                // 获取合适的分辨率
                int[] size = CameraUtils.choosePreviewSize(parameters, previewWidth, previewHeight);
                // The chosen size can differ from the request; it later sets the callback buffer
                // size and the display matrix.
                previewWidth = size[0];
                previewHeight = size[1];
                // 设置输出图像格式
                parameters.setPreviewFormat(ImageFormat.NV21);
                setExposure(parameters, exposure);
                // 设置参数
                CameraUtils.setParameters(camera, parameters);
                // If the surface size is already known, the matrix is rebuilt for the new preview
                // size, otherwise onSurfaceChanged builds it; the preview height is passed before
                // the width.
                if (surfaceWidth > 0 && surfaceHeight > 0) {
                    // 计算适配当前 View 的渲染矩阵
                    displayMatrix = GlUtil.createMvpMatrix(surfaceWidth, surfaceHeight, previewHeight, previewWidth);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启预览
     */
    protected void startPreview() {
        // A zero texture id means the GL surface has not been created yet; the later posts from
        // onSurfaceCreated and onSurfaceChanged retry.
        if (textureId <= 0) return;
        try {
            synchronized (cameraLock) {
                // Returns when the camera failed to open or the preview already runs, so the
                // several posted calls start it only once.
                if (camera == null || previewing) return;
                // 先停止预览
                camera.stopPreview();
                // 创建帧缓存，总共有3个
                // NV21 uses 12 bits per pixel. At 1280x720 that gives 1280 * 720 * 12 / 8 =
                // 1,382,400 bytes per buffer. The buffers are reused on every restart until the
                // preview size changes.
                int bufferSize = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
                if (callbackBuffers == null || callbackBuffers[0].length != bufferSize) {
                    callbackBuffers = new byte[BUFFER_COUNT][bufferSize];
                }
                // In buffer mode, each callback uses up one queued buffer, which onPreviewFrame
                // hands back with addCallbackBuffer.
                camera.setPreviewCallbackWithBuffer(this);
                // 添加回调的帧缓存
                for (byte[] buffer : callbackBuffers) {
                    camera.addCallbackBuffer(buffer);
                }
                // Reused across restarts within one GL context; releaseGlResources releases it
                // together with textureId.
                if (surfaceTexture == null) {
                    surfaceTexture = new SurfaceTexture(textureId);
                }
                // 设置预览纹理
                camera.setPreviewTexture(surfaceTexture);
                // 开启预览
                camera.startPreview();
                previewing = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        beautyDialog = new BeautyDialog(this);
        beautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        glView = findViewById(R.id.glView);
        // The client version must be set before setRenderer.
        glView.setEGLContextClientVersion(GlUtil.getSupportGlVersion(this));
        glView.setRenderer(this);
        floatButton = findViewById(R.id.btBeauty);
        backButton = findViewById(R.id.btBack);
        switchButton = findViewById(R.id.btSwitch);

        // Posted so the beauty dialog opens once the button is attached, as soon as the screen
        // appears.
        floatButton.post(new Runnable() {
            @Override
            public void run() {
                beautyDialog.show();
            }
        });
        floatButton.setDefineClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the dialog on each click.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        if (beautyDialog.isShowing()) {
                            beautyDialog.dismiss();
                        } else {
                            beautyDialog.show();
                        }
                    }
                });
            }
        });
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void switchCamera() {
        // A paused activity has no camera thread, so the switch is ignored.
        if (cameraHandler == null) return;
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                // Both flags go up before the camera is released, so the GL thread neither
                // processes old bytes nor draws while the camera is swapped.
                suspendPreview = true;
                suspendDraw = true;
                boolean changeToBack = cameraFacing == Ye3Activity.CAMERA_FRONT;
                cameraFacing = changeToBack ? Ye3Activity.CAMERA_BACK : Ye3Activity.CAMERA_FRONT;
                displayOrientation = changeToBack ? backOrientation : frontOrientation;
                // releaseCamera also clears latestFrame and frameCopy.
                releaseCamera();
                openCamera(cameraFacing);
                startPreview();
                suspendDraw = false;
                suspendPreview = false;
                // CameraSession is told of the new facing and orientation only after the new
                // preview is running.
                cameraController.onCameraChange(cameraFacing, displayOrientation);
            }
        });
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Stored for the GL thread; the buffer goes straight back into the camera queue.
        latestFrame = data;
        this.camera.addCallbackBuffer(data);
        if (!suspendPreview) glView.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs on the GL thread whenever a new EGL context is created, including after onPause
        // released the previous objects.
        processedRenderer = new TextureRenderer();
        textureRenderer = new OesTextureRenderer();
        overlayRenderer = new OverlayRenderer();
        // A valid texture lets startPreview proceed; it is posted because camera calls are made on
        // the camera thread.
        textureId = GlUtil.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                startPreview();
            }
        });
        startProcessing();
    }

    private void startProcessing() {
        // CameraSession creates its GL state in this context and is enabled to process frames.
        cameraController.onSurfaceCreated();
        cameraController.setEnabled(true);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // The matrix is rebuilt only when the size changes; openCamera also rebuilds it once a
        // preview size is chosen.
        if (surfaceWidth != width || surfaceHeight != height) {
            displayMatrix = GlUtil.createMvpMatrix(width, height, previewHeight, previewWidth);
        }
        surfaceWidth = width;
        surfaceHeight = height;
        // Posted again so the preview starts even if earlier attempts ran before the camera or
        // texture was ready.
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                startPreview();
            }
        });
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Nothing is drawn until onSurfaceCreated and startPreview have created the renderers and
        // SurfaceTexture.
        if (processedRenderer == null
                || textureRenderer == null
                || surfaceTexture == null) return;
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        // updateTexImage latches the newest camera image into textureId and needs this thread's GL
        // context; on an error the exception is printed and the previous image stays.
        if (snapshot == null) {
            try {
                // 从 SurfaceTexture 中读取图像帧到 OpenGL 纹理中
                surfaceTexture.updateTexImage();
                // 获取 OpenGL 纹理矩阵
                surfaceTexture.getTransformMatrix(textureMatrix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!suspendPreview) {
            // A camera switch clears both frames on the camera thread, so each is read once here.
            byte[] frame = latestFrame;
            byte[] copy = frameCopy;
            if (frame != null) {
                // 进行摄像头原始数据备份，以备后续处理
                if (copy == null || copy.length != frame.length) frameCopy = copy = new byte[frame.length];
                System.arraycopy(frame, 0, copy, 0, frame.length);
            }
            // The copy is processed only after at least one frame has arrived since the last
            // release.
            if (copy != null) {
                // 美颜处理
                processedTexture = processFrame(
                        copy,
                        textureId,
                        previewWidth,
                        previewHeight,
                        displayMatrix,
                        textureMatrix,
                        surfaceTexture.getTimestamp()
                );
            }
        }
        if (!suspendDraw) {
            // A positive processed id wins; when flipped is set it is drawn with the identity
            // matrix, and otherwise the raw OES texture is drawn with the camera's transform.
            if (processedTexture > 0) {
                processedRenderer.drawFrame(
                        processedTexture,
                        flipped ? GlUtil.IDENTITY_MATRIX : textureMatrix,
                        displayMatrix
                );
            } else if (textureId > 0) {
                textureRenderer.drawFrame(
                        textureId,
                        textureMatrix,
                        displayMatrix
                );
            }
        }
        FrameMonitor.onFrameDrawn();
        // Requests the next frame unless a switch is in progress; onPreviewFrame also requests one
        // for each camera frame.
        if (!suspendPreview) glView.requestRender();
    }

    public int processFrame(
            byte[] frame,
            int texture,
            int width,
            int height,
            float[] displayMatrix,
            float[] textureMatrix,
            long time
    ) {
        // Only the frame bytes, texture and preview size reach CameraSession; its return value
        // becomes processedTexture.
        return cameraController.onDrawFrame(frame, texture, width, height);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new camera thread is made on every resume, because onPause quits the old one.
        initThread();
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                openCamera(cameraFacing);
                startPreview();
            }
        });
        // glView resumes after the camera open is queued; the GL thread's own posts then start the
        // preview.
        glView.onResume();
    }

    private void initThread() {
        HandlerThread handlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_URGENT_DISPLAY);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        cameraHandler = new Handler(looper);
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseRendering();
    }

    private void releaseRendering() {
        // Waits up to one second for the GL thread to free its textures and renderers before
        // glView.onPause; an interrupt or timeout just moves on.
        final CountDownLatch latch = new CountDownLatch(1);
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                releaseGlResources();
                latch.countDown();
            }
        });
        try {
            latch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        glView.onPause();
        // The camera release is queued before stopThread; quitSafely still handles messages that
        // are already due, so the release runs before the thread ends.
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                releaseCamera();
            }
        });
        stopThread();
    }

    private void stopThread() {
        if (cameraHandler != null) {
            Looper looper = cameraHandler.getLooper();
            looper.quitSafely();
            // A null handler marks the activity as paused for switchCamera.
            cameraHandler = null;
        }
    }

    /**
     * 关闭摄像头，清空回调
     */
    private void releaseCamera() {
        try {
            // Called on the camera thread from both switchCamera and onPause; previewing is reset
            // even when no camera was open.
            synchronized (cameraLock) {
                if (camera != null) {
                    camera.stopPreview();
                    camera.setPreviewTexture(null);
                    camera.setPreviewCallbackWithBuffer(null);
                    camera.release();
                    camera = null;
                }
                previewing = false;
            }
        } catch (Exception e) {
            Log.e(TAG, "releaseCamera: ", e);
        }
        // Clearing the frames keeps onDrawFrame from processing bytes from the released camera,
        // whose size may differ from the next one's.
        latestFrame = null;
        frameCopy = null;
    }

    private void releaseGlResources() {
        // The processed texture belongs to this GL context, so none is drawn until processing
        // runs again in the next one.
        processedTexture = 0;
        if (textureId != 0) {
            int[] textures = {textureId};
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = 0;
        }
        if (processedRenderer != null) {
            processedRenderer.release();
            processedRenderer = null;
        }
        if (textureRenderer != null) {
            textureRenderer.release();
            textureRenderer =null;
        }
        if (overlayRenderer != null) {
            overlayRenderer.release();
            overlayRenderer = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // CameraSession releases its own GL state here, the counterpart of onSurfaceCreated in
        // startProcessing.
        cameraController.onSurfaceDestroyed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so its window does not stay attached to the destroyed activity.
        if (beautyDialog != null) {
            beautyDialog.dismiss();
        }
    }
}
