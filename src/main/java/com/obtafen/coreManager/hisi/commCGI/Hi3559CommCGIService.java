/*
 * Declares the Retrofit endpoints for the device's common CGI scripts. Each is a GET whose full
 * URL has a {serverip} placeholder filled from the first argument. Because every path is absolute,
 * the serverip argument picks the host, not the Retrofit base URL. Most methods return an RxJava
 * Observable of the raw ResponseBody, while getLedState returns a Call that the caller executes or
 * enqueues. Parsing the body is left to the callers.
 */
package com.obtafen.coreManager.hisi.commCGI;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Hi3559CommCGIService {
    @GET("http://{serverip}/cgi-bin/hi3510/getdevcapabilities.cgi?")
    Observable<ResponseBody> getDevCapabilities(@Path("serverip") String serverip);

    @GET("http://{serverip}/cgi-bin/hi3510/getdeviceattr.cgi")
    Observable<ResponseBody> getHi3559Devinfo(@Path("serverip") String path);

    @GET("http://{serverip}/cgi-bin/hi3510/getwifi.cgi")
    Observable<ResponseBody> getWifiInfoBean(@Path("serverip")  String path);

    @Deprecated
    @GET("http://{serverip}/cgi-bin/hi3510/getvideoinfo.cgi?")
    Observable<ResponseBody> getvideoinfo(@Path("serverip") String serverip);

    @GET("http://{serverip}/cgi-bin/hi3510/setsystime.cgi")
    Observable<ResponseBody> setsystime(@Path("serverip") String serverip,@Query("-time") String time);

    @GET("http://{serverip}/cgi-bin/hi3510/getfilecount.cgi")
    Observable<ResponseBody> getFileCount(@Path("serverip") String serverip);

    @GET("http://{serverip}/cgi-bin/hi3510/getfileinfo.cgi")
    Observable<ResponseBody> getFileInfo(@Path("serverip")  String path,@Query("-name")String name);

    /**
     * The start and end strings are passed unchanged as the -start and -end query values.
     */
    @GET("http://{serverip}/cgi-bin/hi3510/getfilelist.cgi")
    Observable<ResponseBody> getFileList(@Path("serverip")  String path,@Query("-start")String startIndex,@Query("-end")String endIndex);

    @GET("http://{serverip}/cgi-bin/hi3510/getfilelistinfoios.cgi")
    Observable<ResponseBody> getMultFilesInfo(@Path("serverip")  String path,@Query("-start")String startIndex,@Query("-end")String endIndex);

    @GET("http://{serverip}/cgi-bin/hi3510/client.cgi?")
    Observable<ResponseBody> registClient(@Path("serverip") String path, @Query("-operation")String operation , @Query("-ip") String serviceIp);

    /**
     * encoded = true makes Retrofit insert the file name without URL-encoding it, so the caller
     * must pass a name that is already encoded.
     */
    @GET("http://{serverip}/cgi-bin/hi3510/deletefile.cgi")
    Observable<ResponseBody> deleteFile(@Path("serverip")  String path, @Query(value = "-name", encoded = true)String fileName);

    @GET("http://{serverip}/cgi-bin/hi3510/deleteallfiles.cgi")
    Observable<ResponseBody> deleteAllFile(@Path("serverip")  String path);

    @GET("http://{serverip}/cgi-bin/hi3510/getsdstate.cgi")
    Observable<ResponseBody> getSDStatus(@Path("serverip")  String path);

    @GET("http://{serverip}/cgi-bin/hi3510/getbatterycapacity.cgi")
    Observable<ResponseBody> getBatterycapacity(@Path("serverip")  String path);

    @GET("http://{serverip}/cgi-bin/hi3510/record.cgi")
    Observable<ResponseBody> controlRecord(@Path("serverip")  String path, @Query("-cmd") String cmd);

    @GET("http://{serverip}/cgi-bin/hi3510/reset.cgi")
    Observable<ResponseBody> recoveryFactoryEquipment(@Path("serverip")  String path);

    @GET("http://{serverip}/cgi-bin/hi3510/photo.cgi")
    Observable<ResponseBody> controlPhoto(@Path("serverip")  String path, @Query("-type")String type,@Query("-cmd")String cmd);

    /**
     * The format query is fixed in the URL itself, so this call takes no argument besides the
     * host.
     */
    @GET("http://{serverip}/cgi-bin/hi3510/sdcommand.cgi?-format&-partition=1")
    Observable<ResponseBody> formatSD(@Path("serverip")  String path);

    /**
     * Unlike the other endpoints with queries, these query names have no leading hyphen.
     */
    @GET("http://{serverip}/cgi-bin/hi3510/setwifi.cgi")
    Observable<ResponseBody> setDevWifiInfoBean(@Path("serverip")  String path,@Query("enablewifi") String enablewifi, @Query("wifissid")String wifissid,
                                                @Query("wifikey") String wifikey, @Query("secretmode")String secretmode);

    /**
     * getLEDStatu and getLedState call the same script; the first returns an Observable, and the
     * second a Call for callers outside an Rx chain.
     */
    @GET("http://{serverip}/cgi-bin/hi3510/getledstate.cgi?")
    Observable<ResponseBody> getLEDStatu(@Path("serverip")  String path);

    @GET("http://{serverip}/cgi-bin/hi3510/getledstate.cgi?")
    Call<ResponseBody> getLedState(@Path("serverip")  String path);

    /**
     * enable is sent as an int, so the caller chooses which numbers mean on and off.
     */
    @GET("http://{serverip}/cgi-bin/hi3510/setledstate.cgi")
    Observable<ResponseBody> setLedState(@Path("serverip") String path, @Query("-enable") int enable);

    @Deprecated
    @GET("http://{serverip}/cgi-bin/hi3510/getviewfield.cgi?")
    Observable<ResponseBody> getViewField(@Path("serverip") String serverip);

}
