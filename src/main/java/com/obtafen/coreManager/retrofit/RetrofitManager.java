package com.obtafen.coreManager.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtafen.serviceApi.HttpCode;
import com.talbelia.rxhttp.retrofitOkhttp.RetrofitOkhttpClient;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Points the shared Retrofit client (RetrofitOkhttpClient, behind ApiHelper / ApiService) at the
 * cloud server and adds the API code filter: every JSON reply whose "code" is
 * HttpCode.Token_Expired (1006) or HttpCode.ACCOUNT_LOGINED_OTHER_PLACE (1056) is reported to the
 * callback on the main thread, an expired token once; the reply itself still reaches its caller
 * unchanged. The endpoints carry their own uid / api-token headers, so no header is added here.
 */
public class RetrofitManager {

    /** Told about session-ending codes in any cloud reply. */
    public interface ApiCodeFilterCallback {
        /** The token is no longer valid: the user has to log in again. */
        void onCheckTokenExpired();

        /** The account was logged in on another phone. */
        void onAccountOtherLogin();
    }

    /** Replies are read up to this size to find their code. */
    private static final long PEEK_LIMIT = 1024 * 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ApiCodeFilterCallback apiCodeFilterCallback;
    private final Set<String> expiredTokens = ConcurrentHashMap.newKeySet();

    private final Interceptor apiCodeFilter = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            ApiCodeFilterCallback callback = apiCodeFilterCallback;
            ResponseBody body = response.body();
            if (callback == null || body == null) {
                return response;
            }
            MediaType contentType = body.contentType();
            if (contentType == null || !contentType.subtype().contains("json")) {
                return response;
            }
            Integer code = readCode(response.peekBody(PEEK_LIMIT).string());
            if (code == null) {
                return response;
            }
            if (code == HttpCode.Token_Expired) {
                // every call still carrying an expired token answers 1006: report that token once
                if (expiredTokens.add(String.valueOf(response.request().header("api-token")))) {
                    mainHandler.post(callback::onCheckTokenExpired);
                }
            } else if (code == HttpCode.ACCOUNT_LOGINED_OTHER_PLACE) {
                mainHandler.post(callback::onAccountOtherLogin);
            }
            return response;
        }
    };

    private static class Holder {
        private static final RetrofitManager INSTANCE = new RetrofitManager();
    }

    public static RetrofitManager getInstance() {
        return Holder.INSTANCE;
    }

    /** Sets the server base URL ("http://host:port/", ending in '/') and installs the code filter. */
    public RetrofitManager init(String baseUrl) {
        RetrofitOkhttpClient.getInstance().setBaseUrl(baseUrl).addInterceptor(apiCodeFilter);
        return this;
    }

    public RetrofitManager setApiCodeFilterCallback(ApiCodeFilterCallback apiCodeFilterCallback) {
        this.apiCodeFilterCallback = apiCodeFilterCallback;
        return this;
    }

    /** The top-level "code" of a JSON object reply, or null when there is none. */
    private static Integer readCode(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            JsonElement code = object.get("code");
            if (code == null || !code.isJsonPrimitive() || !code.getAsJsonPrimitive().isNumber()) {
                return null;
            }
            return code.getAsInt();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
