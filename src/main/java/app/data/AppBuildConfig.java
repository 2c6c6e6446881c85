package app.data;

/**
 * Build configuration constants of the utility library.
 */
public final class AppBuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.blankj.utilcode";
  @Deprecated
  public static final String legacyPackageName = "com.blankj.utilcode";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final String versionName = "1.29.0";
  public static final int versionCode = 1029000;
}
