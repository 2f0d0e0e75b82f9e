/*
 * Mutable holder that pairs a list of WorkMode values with a SystemWorkStateBean. Both fields are
 * package-visible and start as null.
 */
package com.obtafen.coreManager;

import com.obtafen.coreManager.dataModel.WorkMode;
import com.obtafen.hisiApi.bean.SystemWorkStateBean;

import java.util.List;

public class WorkmodeState {
    List<WorkMode> workModeList;
    SystemWorkStateBean workState;

    public List<WorkMode> getWorkModeList() {
        return workModeList;
    }

    public void setWorkModeList(List<WorkMode> workModeList) {
        this.workModeList = workModeList;
    }

    public SystemWorkStateBean getWorkState() {
        return workState;
    }

    public void setWorkState(SystemWorkStateBean workState) {
        this.workState = workState;
    }
}
