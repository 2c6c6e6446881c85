/*
 * Checks that the package is installed in the engine, locates that app's cache folder under this
 * app's files dir, and deletes it recursively, reporting whether anything was there.
 */
package app.data;

import java.io.File;
import java.io.IOException;

/**
 * Deletes the cache folder of an app cloned into the virtual-app engine.
 */
public class AppCacheCleaner {

    /**
     * 1 when the cache folder was deleted, 2 when there was nothing to clean. Throws when the app
     * is not installed in the engine or a file cannot be deleted.
     */
    public static Integer clean(String pkg) throws IOException {
        if (!AppRuntime.get().isInstalled(pkg)) {
            throw new IOException(pkg + " is not installed in the engine");
        }
        // Only the user-0 data folder of the engine is looked at.
        File cacheDir = new File(AppRuntime.get().getContext().getFilesDir(), "virtual/data/user/0/" + pkg + "/cache");
        if (!cacheDir.exists()) {
            return 2;
        }
        delete(cacheDir);
        return 1;
    }

    /**
     * Deletes depth-first, children before their parent, because a directory can only be deleted
     * once it is empty. listFiles returns null for plain files, which ends the recursion. A
     * failure midway leaves the tree partly deleted.
     */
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
