/*
 * Holds the server endpoint strings. The base URL is read from the api.baseUrl system property,
 * with a built-in fallback. The relative paths share one prefix and are used by the API classes
 * together with baseUrl. Two page URLs are full absolute addresses.
 */
package app.data;

public class ApiPaths {

    /**
     * Read once when the class is initialized, so setting the property after that has no effect.
     */
    public static final String baseUrl = System.getProperty("api.baseUrl", "http://203.0.113.10:8088");

    public static final String pathPrefix = "/mxya";

    public static final String loginPath = pathPrefix + "/xlapp/login";

    public static final String heartPath = pathPrefix + "/xlapp/heart";

    public static final String versionPath = pathPrefix + "/xlapp/version2";

    public static final String adInfosPath = pathPrefix + "/xlapp/adinfos2";

    public static final String combosPath = pathPrefix + "/xlapp/combos";

    /**
     * Ends in a slash, so a caller can append a segment directly.
     */
    public static final String fileDownPath = pathPrefix +"/api/web/file/down/";

    public static final String filePath = pathPrefix +"/api/web/file/";

    public static final String orderInfoPath = pathPrefix +"/xlapp/add/orderinfo2";

    public static final String payStatePath = pathPrefix +"/third/app/paystate";

    /**
     * This is an absolute URL built from baseUrl, so baseUrl must stay declared above it or static
     * initialization would read null.
     */
    public static final String privacyUrl = baseUrl +"/mxya/spmyzjyszc.html";

    public static final String agreementUrl = baseUrl +"/mxya/spmyzjyhxy.html";

    public static final String getConfigPath =pathPrefix +"/xlapp/getconfig";


}
