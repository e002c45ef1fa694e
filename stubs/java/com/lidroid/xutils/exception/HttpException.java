// Stand-in for xUtils 2's HttpException (com.lidroid.xutils, not served by any registry): a failed
// call, with the HTTP status code when the server answered.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
