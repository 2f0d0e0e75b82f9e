/*
 * Reports success or error for a setting, passing the same kind of settings string in both cases.
 */
package com.obtafen.coreManager.callback;

public interface SetParamsCallback {
    void setParamSuccess(String settingParams);
    void setParamError(String settingParams);
}
