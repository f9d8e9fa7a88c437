package com.jalmeria.shoes2.A25175Http;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * What an observer's error receives: the server's message for a refused reply, otherwise a short
 * text for the network or parse failure. toString gives the text the screens show.
 */
public class ApiException extends Exception {

    public ApiException(Throwable throwable) {
        super(messageOf(throwable), throwable);
    }

    private static String messageOf(Throwable throwable) {
        if (throwable instanceof LogicErrorThrowable) {
            return throwable.getMessage();
        }
        if (throwable instanceof HttpException) {
            return "服务器异常(" + ((HttpException) throwable).code() + ")";
        }
        if (throwable instanceof JsonParseException) {
            return "数据解析错误";
        }
        if (throwable instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        return String.valueOf(throwable.getMessage());
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
