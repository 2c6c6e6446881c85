// Stand-in for blankj utilcode's FileUtils (utilcode 1.29.0 is not served; utilcodex needs AndroidX):
// whether a path exists, and making a folder.
package com.blankj.utilcode.util;

import java.io.File;

public class FileUtils {

    /**
     * A null path throws here, where utilcode's FileUtils answers false for it, in
     * createOrExistsDir too.
     */
    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    public static boolean createOrExistsDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
