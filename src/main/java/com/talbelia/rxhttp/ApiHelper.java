package com.talbelia.rxhttp;

import com.talbelia.rxhttp.retrofitOkhttp.RetrofitOkhttpClient;

/**
 * Hands out Retrofit service implementations built on the shared RetrofitOkhttpClient, so every
 * service follows its current base URL and interceptors.
 */
public class ApiHelper {

    private static class Holder {
        private static final ApiHelper INSTANCE = new ApiHelper();
    }

    public static ApiHelper getInstance() {
        return Holder.INSTANCE;
    }

    public <T> T getAPIService(Class<T> service) {
        // Makes a new implementation on each call; one obtained earlier stays bound to the
        // Retrofit that made it and to its base URL. Throws when no base URL is set.
        return RetrofitOkhttpClient.getInstance().getRetrofit().create(service);
    }
}
