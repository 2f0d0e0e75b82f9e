/*
 * Retrofit declarations of HTTP GET requests to the camera's CGI scripts, each returning the raw
 * response body as an RxJava Observable. Every URL is absolute with a {serverip} path segment, so
 * the device address comes with each call instead of a base URL. Mode, type, value and enable
 * travel as query parameters whose names start with a dash.
 */
package com.obtafen.coreManager.hisi.oldCGI;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Hi3559OldCGIService {
    @GET("http://{serverip}/cgi-bin/hi3510/getworkmode.cgi")
    Observable<ResponseBody> getCurWorkmode(@Path("serverip") String serverip);

    /**
     * Changes the device mode; the reply body must be read to learn whether it took effect.
     */
    @GET("http://{serverip}/cgi-bin/hi3510/setworkmode.cgi")
    Observable<ResponseBody> setCurWorkmode(@Path("serverip") String serverip, @Query("-workmode") int mode);


    @GET("http://{serverip}/cgi-bin/hi3510/getcapability.cgi")
    Observable<ResponseBody> getCapability(@Path("serverip") String serverip, @Query("-workmode") int mode, @Query("-type") int type);

    @GET("http://{serverip}/cgi-bin/hi3510/getallinfo.cgi")
    Observable<ResponseBody> getSysWorkStatus(@Path("serverip") String serverip);

    @GET("http://{serverip}/cgi-bin/hi3510/getparameter.cgi")
    Observable<ResponseBody> getEffectValue(@Path("serverip") String serverip, @Query("-workmode") int mode, @Query("-type") int type);

    /**
     * The setting goes as text, and Retrofit URL-encodes it in the query string.
     */
    @GET("http://{serverip}/cgi-bin/hi3510/setparameter.cgi")
    Observable<ResponseBody> setParamEffectValue(@Path("serverip") String serverip, @Query("-workmode") int mode, @Query("-type") int type, @Query("-value") String value);

    @GET("http://{serverip}/cgi-bin/hi3510/gettimeosd.cgi")
    Observable<ResponseBody> getDateStampStatu(@Path("serverip") String serverip);

    @GET("http://{serverip}/cgi-bin/hi3510/settimeosd.cgi")
    Observable<ResponseBody> setDateStamp(@Path("serverip") String serverip, @Query("-enable") int enable);
}
