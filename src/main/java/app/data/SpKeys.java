/*
 * Three string key constants, each a fixed literal referenced by field name.
 */
package app.data;

public class SpKeys {
    public static final String nodeKey = "XX_NODE";

    public static final String privacyAgreedKey = "XX_A";

    public static final String permissionsGrantedKey =  "XX_C";

}
