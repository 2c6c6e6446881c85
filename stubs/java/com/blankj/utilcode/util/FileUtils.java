// Stand-in for blankj utilcode's obfuscated file helper (FileUtils): b = exists, e = create the folder.
package com.blankj.utilcode.util;

import java.io.File;

public class aa {

    public static boolean b(String path) {
        return new File(path).exists();
    }

    public static boolean e(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
