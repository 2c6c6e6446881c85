/*
 * Builds directory paths under the app's external files directory once, when the class loads.
 * createDirs then makes the nested ye and down directories if they are absent.
 */
package app.data;

import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.zalsaren.yspmy.yea.YAApp;

import java.io.File;

public class StorageDirs {
    public static final String rootDir = YAApp.getInstance().getExternalFilesDir(null).getAbsolutePath()+ File.separatorChar;
    public static final String yeDir = rootDir +"ye" + File.separator;
    public static final String downDir = yeDir +"down"+File.separator;

    /**
     * yeDir is handled before downDir because downDir lies inside it.
     */
    public static void createDirs(){
        Log.d("StorageDirs","dir.path:"+rootDir);

        if(!FileUtils.isFileExists(yeDir)){
            FileUtils.createOrExistsDir(yeDir);
        }

        if(!FileUtils.isFileExists(downDir)){
            FileUtils.createOrExistsDir(downDir);
        }

    }
}
