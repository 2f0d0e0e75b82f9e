/*
 * Retrofit service with one GET call, made to a URL given per call, that streams the response body
 * instead of buffering it.
 */
package com.talbelia.apemancore.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownLoadApiService {
    @Streaming
    @GET
    Call<ResponseBody> downloadFile (
            @Url String url);
}
