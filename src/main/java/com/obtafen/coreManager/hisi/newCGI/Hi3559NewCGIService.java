/*
 * Declares the Retrofit endpoints for the device's work-mode CGI scripts. They cover listing and
 * switching work modes, reading and writing a mode's parameters, reading menu items, file list
 * info and overall state. As in the common service, each URL is absolute, with a {serverip}
 * placeholder filled from the first argument.
 */
package com.obtafen.coreManager.hisi.newCGI;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Hi3559NewCGIService {
    @GET("http://{serverip}/cgi-bin/hi3510/getallworkmode.cgi")
    Observable<ResponseBody> getSurportAllWorkmode(@Path("serverip") String serverip);

    @GET("http://{serverip}/cgi-bin/hi3510/getcurworkmode.cgi")
    Observable<ResponseBody> getCurWorkMode(@Path("serverip") String serverip);

    @GET("http://{serverip}/cgi-bin/hi3510/setcurworkmode.cgi")
    Observable<ResponseBody> setCurWorkMode(@Path("serverip") String serverip, @Query("-workmode") String workmode);

    /**
     * setCurParameter and setCurParameterCall call the same script with the same three queries;
     * the first returns an Observable, and the second a Call for synchronous or enqueued use.
     */
    @GET("http://{serverip}/cgi-bin/hi3510/setcurparameter.cgi")
    Observable<ResponseBody> setCurParameter(@Path("serverip")  String path,@Query("-workmode") String workmode,
                                                 @Query("-name") String name, @Query("-value") String value);

    @GET("http://{serverip}/cgi-bin/hi3510/setcurparameter.cgi")
    Call<ResponseBody> setCurParameterCall(@Path("serverip")  String path, @Query("-workmode") String workmode,
                                                 @Query("-name") String name, @Query("-value") String value);
    @GET("http://{serverip}/cgi-bin/hi3510/getcurparameter.cgi")
    Observable<ResponseBody> getCurEffectiveParams(@Path("serverip")  String path,@Query("-workmode") String workmode,@Query("-name") String name);

    /**
     * Menu reads have two levels: primary items for a workmode, then second-level items for a
     * workmode and an item name.
     */
    @GET("http://{serverip}/cgi-bin/hi3510/getprimarymenuitem.cgi")
    Observable<ResponseBody> getCurWorkmodeSurportMainMenu(@Path("serverip")  String path,@Query("-workmode") String workmode);

    @GET("http://{serverip}/cgi-bin/hi3510/getsecondmenuitem.cgi")
    Observable<ResponseBody> getMainMenuSurportParams(@Path("serverip")  String path,@Query("-workmode") String workmode,@Query("-name") String name);

    /**
     * start and end are ints here, which Retrofit turns into query text, whereas the common
     * service's file list takes strings.
     */
    @GET("http://{serverip}/cgi-bin/hi3510/getfilelistinfo.cgi")
    Observable<ResponseBody> getFilelistInfo(@Path("serverip")  String path,@Query("-start") int start,@Query("-end") int end);

    @GET("http://{serverip}/cgi-bin/hi3510/getfiletypecount.cgi")
    Observable<ResponseBody> getFileTypeCount(@Path("serverip")  String path);

    @GET("http://{serverip}/cgi-bin/hi3510/getcurallinfo.cgi")
    Observable<ResponseBody> getSystemWorkState(@Path("serverip") String serverip);
}
