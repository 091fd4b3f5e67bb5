/*
 * Describes a reply wrapper: a typed payload, an int code, a message and the raw response text,
 * with DataEntity adding qdpCode, message and toast.
 */
package com.selvevio.plugin.common.library.bean;

public interface IBaseBean<T> {
    T getData();
    void setData(T data);

    int getCode();
    void setCode(int code);

    String getMessage();
    void setMessage(String message);

    String getResponse();
    void setResponse(String response);

    interface DataEntity{
        int getQdpCode();
        void setQdpCode(int qdpCode);

        String getMessage();
        void setMessage(String message);

        String getToast();
        void setToast(String toast);
    }
}
