package com.jalmeria.shoes2.A25175Http;

/**
 * Every reply of the backend: code "1" is success, "300" forces the user offline.
 */
public class ApiBean<T> {
    private String code;
    private String message;
    private T data;
    private int count;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
