/*
 * Fixed build constants of the utility library: a release build with no flavor, so DEBUG is false
 * and code guarded by it never runs.
 */
package app.data;

/**
 * Build configuration constants of the utility library.
 */
public final class UtilCodeBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.blankj.utilcode";
  @Deprecated
  public static final String APPLICATION_ID = "com.blankj.utilcode";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "1.29.0";
  public static final int VERSION_CODE = 1029000;
}
