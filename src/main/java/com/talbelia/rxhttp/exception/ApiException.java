package com.talbelia.rxhttp.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * The one error type handed to request callbacks: a numeric code plus a message. Server business
 * failures carry the server's code; transport failures are mapped by handleException.
 */
public class ApiException extends Exception {

    /** Network failure (no route, refused, timeout, reset); the app shows its own network tip for it. */
    public static final int NETWORK_ERROR = 1001;
    /** The reply arrived but could not be read as the expected data. */
    public static final int PARSE_ERROR = -2;
    /** Anything else. */
    public static final int UNKNOWN_ERROR = -1;

    private final int code;

    public ApiException(Throwable throwable, int code) {
        // A null throwable leaves both the message and the cause null.
        super(throwable == null ? null : throwable.getMessage(), throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Maps any failure from a request chain to an ApiException: HTTP errors keep their status
     * code, IO errors become NETWORK_ERROR, JSON errors PARSE_ERROR, the rest UNKNOWN_ERROR.
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            // An already mapped error passes through unchanged, so mapping twice keeps its code.
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The HTTP status code is used as-is, e.g. 404 or 500.
            return new ApiException(e, httpException.code());
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ApiException(e, PARSE_ERROR);
        }
        if (e instanceof IOException) {
            // OkHttp's connect, timeout and socket failures are all IOExceptions.
            return new ApiException(e, NETWORK_ERROR);
        }
        return new ApiException(e, UNKNOWN_ERROR);
    }
}
