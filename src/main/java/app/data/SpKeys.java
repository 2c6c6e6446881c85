package app.data;

public class SpKeys {
    public static final String nodeKey = "XX_NODE";

    public static final String keyA = "XX_A";

    public static final String keyC =  "XX_C";

}
