/*
 * Progress callback for loading menu parameters: begin, then parameter lists each paired with a
 * work mode, then complete or failed.
 */
package com.obtafen.coreManager.callback;

import java.util.List;

public interface LoadMainMenuSupportParamListCallback {

    void begainTask();
    void loadWorkModeMenuParams(String workMode, List<String> paramsList);
    void taskComplete();
    void taskFailed(Throwable e);

}
