package com.talbelia.rxhttp.retrofitOkhttp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shared Retrofit client (Gson converter, RxJava2 adapter). setBaseUrl points it at a server
 * node; the client is rebuilt lazily on the next getRetrofit, keeping the added interceptors.
 * Requests declared with a full URL (the camera CGIs) ignore the base URL. The setting
 * "app.google.host" (a base URL) sends the calls declared for https://www.googleapis.com/ there.
 */
public class RetrofitOkhttpClient {

    private static final String GOOGLE_HOST = "www.googleapis.com";

    /** Points requests for www.googleapis.com at the base URL in "app.google.host", when it is set. */
    private static final Interceptor googleHost = chain -> {
        Request request = chain.request();
        // Read on every request, so a change applies without rebuilding the client; when unset or
        // unparsable, parse gives null and the request is sent unchanged.
        HttpUrl base = HttpUrl.parse(System.getProperty("app.google.host", ""));
        if (base == null || !GOOGLE_HOST.equals(request.url().host())) {
            return chain.proceed(request);
        }
        // Only scheme, host and port come from the setting; the request keeps its own path and
        // query, and any path in the setting is ignored.
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    };

    private final List<Interceptor> interceptors = new ArrayList<>();
    private String baseUrl;
    private Retrofit retrofit;

    private static class Holder {
        private static final RetrofitOkhttpClient INSTANCE = new RetrofitOkhttpClient();
    }

    public static RetrofitOkhttpClient getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized RetrofitOkhttpClient setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        // The next getRetrofit builds with the new URL; services created earlier keep the old one.
        this.retrofit = null;
        return this;
    }

    public synchronized String getBaseUrl() {
        return baseUrl;
    }

    /** Adds an application interceptor to every later request; adding the same one again does nothing. */
    public synchronized RetrofitOkhttpClient addInterceptor(Interceptor interceptor) {
        // Duplicates are found with equals, so a new but equivalent instance is added again.
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
            retrofit = null;
        }
        return this;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            if (baseUrl == null) {
                throw new IllegalStateException("RetrofitOkhttpClient: no base url set");
            }
            // googleHost is added first, so the interceptors added later see the rewritten host.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().addInterceptor(googleHost);
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
            // Retrofit rejects a base URL whose path does not end in "/", so that error surfaces
            // here rather than in setBaseUrl.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(clientBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
