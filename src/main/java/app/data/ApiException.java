/*
 * Carries the cause of a failed request plus a numeric code: the HTTP status, the server's code,
 * or the local 1001/1002.
 */
package app.data;

/**
 * 网络请求异常：传输失败、HTTP 状态错误或服务端返回的错误码
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
