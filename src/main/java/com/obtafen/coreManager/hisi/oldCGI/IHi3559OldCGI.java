/*
 * Same call names as Hi3559OldCGIService but with no serverip argument, covering five of its eight
 * requests. The annotations mark which constant set mode and type come from.
 */
package com.obtafen.coreManager.hisi.oldCGI;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface IHi3559OldCGI {
    Observable<ResponseBody> getCurWorkmode();

    Observable<ResponseBody> setCurWorkmode(@DvWorkMode int mode);

    /**
     * @param modeType 模式类型
     * @param type 操作类型
     * @return 类型支持配置的所有参数
     */
    Observable<ResponseBody> getCapability(@DvWorkMode int modeType, @CapabilityConfigType int type);

    Observable<ResponseBody> getSysWorkStatus();

    Observable<ResponseBody> setParamEffectValue(@DvWorkMode int modeType, @CapabilityConfigType int type, String value);

}
