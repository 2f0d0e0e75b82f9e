/*
 * Exposes pancam configuration as one shared object whose methods forward their arguments
 * unchanged to static native methods in JPancamConfig and return the native result. The class
 * keeps no settings itself; its only field is the shared instance.
 */
package com.evsalor.pancam.customer;

import com.evsalor.pancam.core.jni.JPancamConfig;
import com.evsalor.pancam.customer.decoder.ICatchIStreamAudioDecoder;
import com.evsalor.pancam.customer.decoder.ICatchIStreamVideoDecoder;
import com.evsalor.reliant.customer.exception.IchNoSuchPathException;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;
import com.evsalor.reliant.customer.exception.IchPermissionDeniedException;

public class ICatchPancamConfig {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    static private ICatchPancamConfig instance = new ICatchPancamConfig();

    /**
     * Private so that code outside this class cannot create further instances.
     */
    private ICatchPancamConfig() {}

    static public ICatchPancamConfig getInstance() {
        return instance;
    }

    public void setVideoDecoder(ICatchIStreamVideoDecoder decoder) throws IchNotSupportedException {
        throw new IchNotSupportedException("This API currently supported by SDK, will coming soon.");
    }

    public void setAudioDecoder(ICatchIStreamAudioDecoder decoder) throws IchNotSupportedException {
        throw new IchNotSupportedException("This API currently supported by SDK, will coming soon.");
    }

    /**
     * Both values go to the native side as given, with no range check here; the returned flag is
     * the native result.
     */
    public boolean setPreviewCacheParam(int cacheTime, int cacheSize) {
        return JPancamConfig.setPreviewCacheParam_Jni(cacheTime, cacheSize);
    }

    public int getPreviewCacheTime() {
        return JPancamConfig.getPreviewCacheTime_Jni();
    }


    public boolean setSoftwareDecoder(boolean enable) {
        return JPancamConfig.setSoftwareDecoder_Jni(enable);
    }

    public boolean setOutputCodec(int inputCodec, int outputCodec) {
        return JPancamConfig.setOutputCodec_Jni(inputCodec, outputCodec);
    }

    /**
     * Nothing in this Java body throws these checked exceptions, so they can only reach the caller
     * from the native call.
     */
    public boolean enableDumpTransportStream(boolean mainStream, String path) throws IchNoSuchPathException, IchPermissionDeniedException {
        return JPancamConfig.enableDumpTransportStream_Jni(mainStream, path);
    }

    public boolean disableDumpTransportStream(boolean mainStream) {
        return JPancamConfig.disableDumpTransportStream_Jni(mainStream);
    }

    /**
     * Unlike the other setters, this one gives the caller no success flag.
     */
    public void setExtHeadCheck(boolean extHeadCheck) {
        JPancamConfig.setExtHeadCheck_Jni(extHeadCheck);
    }

    public boolean getExtHeadCheck() {
        return JPancamConfig.getExtHeadCheck_jni();
    }
}
