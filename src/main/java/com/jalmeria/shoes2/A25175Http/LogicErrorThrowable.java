package com.jalmeria.shoes2.A25175Http;

/**
 * A reply that arrived but whose code is not "1": carries the server's code and message.
 */
public class LogicErrorThrowable extends Throwable {
    private String code;

    public LogicErrorThrowable(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
