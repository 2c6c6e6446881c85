// Stand-in for the FaceUnity beauty SDK's renderer, which can't be had here. Plain: it keeps no
// state and processes nothing, so onDrawFrame answers 0 and the caller draws the raw camera texture.
package com.faceunity;

import android.content.Context;

public class FURenderer {

    public FURenderer(Context context, int maxFaces) {
    }

    public void setParam(String key, float value) {
    }

    public void setFilter(String filterName) {
    }

    public void onCameraChange(int facing, int orientation) {
    }

    /**
     * FaceUnity's renderer instead returns the id of the texture it drew its effects into.
     */
    public int onDrawFrame(byte[] nv21, int texture, int width, int height) {
        return 0;
    }

    public void release() {
    }
}
