/*
 * Receives battery reports: a capacity with a temperature, a charging signal, or an ApiException
 * on error.
 */
package com.obtafen.coreManager.callback;

import com.talbelia.rxhttp.exception.ApiException;

public interface BatteryStatusCallback {
    void updateCapacity(int capacity , int batterayTemperature);
    void batterayChagering();
    void batterayError(ApiException e);
}
