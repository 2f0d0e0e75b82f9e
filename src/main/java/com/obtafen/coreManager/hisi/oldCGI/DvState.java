/*
 * Device status codes 0 to 9; SOURCE retention keeps the annotation for compile-time checks only,
 * so it adds nothing at run time.
 */
package com.obtafen.coreManager.hisi.oldCGI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DvState {
    int DVStatusLoopRecordStart = 0;
    int DVStatusRecordStart = 1;
    int DVStatusTimelapseStart = 2;
    int DVStatusTimerStart = 3;
    int DVStatusRecordStop = 4;
    int DVStatusTimelapseStop = 5;
    int DVStatusTimerStop = 6;
    int DVStatusIDLE = 7;
    int DVStatusRecordTimelapse = 8;
    int DVStatusNone = 9;
}
