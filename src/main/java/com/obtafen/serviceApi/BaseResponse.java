package com.obtafen.serviceApi;

/**
 * Envelope of every cloud reply: {"code": 1000, "msg": "...", "data": ...}. code 1000 is success
 * (HttpCode.SUCCESS_CODE); data is the typed payload, absent on failures.
 */
public class BaseResponse<T> {

    /**
     * code is 0 when the reply omits it, which is not the success code 1000. data stays null on
     * failures.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
