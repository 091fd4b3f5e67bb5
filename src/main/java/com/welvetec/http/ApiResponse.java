/*
 * Holds a server reply with an error code, message, log text and a typed data payload, and builds
 * it from JSON with Gson. fromJson hands Gson a hand-built parameterized type so the data field is
 * decoded as the requested class instead of staying generic, and it turns any parse failure into
 * an empty reply.
 */
package com.welvetec.http;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * @ClassName ApiResponse
 */
public class ApiResponse<T extends ApiResponse2> {
    /**
     * 错误码，0表示成功
     */
    private int err;
    /**
     * 消息体
     */
    private String msg;
    private String log;
    /**
     * 数据
     */
    private T data;

    /**
     * For example fromJson(body, X.class) asks Gson for ApiResponse<X>; if parsing throws, the
     * result has err -97 with null msg and data, so callers should check getErr before using data.
     */
    public static ApiResponse fromJson(final String message, Class dataClass) {
        ApiResponse json;
        try{json = new Gson().fromJson(message, type(ApiResponse.class, dataClass)); }
        catch(Exception e) {
            // 解析失败
            json = new ApiResponse();
            json.err = -97;
        }
        return json;
    }

    /**
     * A minimal ParameterizedType with no owner type, which is enough for Gson to bind T to the
     * class passed in args.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

        };
    }

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLog() {
        return log;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
