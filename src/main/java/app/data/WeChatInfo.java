/*
 * Holds a fixed package-name string and a debug flag set to false.
 */
package app.data;

public class WeChatInfo {

    public static final String wechatPackageName = "com.tencent.mm";

    public static final boolean debug = false;

}
