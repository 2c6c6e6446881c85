package app.data;

import com.zalsaren.yspmy.yea.YAApp;

import java.io.File;
import java.io.IOException;

/**
 * Deletes the cache folder of an app cloned into the virtual-app engine.
 */
public class AppCacheCleaner {

    /**
     * 1 when the cache folder was deleted, 2 when there was nothing to clean. Throws when a file
     * cannot be deleted.
     */
    public static Integer clean(String pkg) throws IOException {
        File cacheDir = new File(YAApp.getContext().getFilesDir(), "virtual/data/user/0/" + pkg + "/cache");
        if (!cacheDir.exists()) {
            return 2;
        }
        delete(cacheDir);
        return 1;
    }

    private static void delete(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }
}
