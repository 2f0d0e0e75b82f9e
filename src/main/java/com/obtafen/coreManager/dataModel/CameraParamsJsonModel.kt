/*
 * Groups the camera's work mode, general, optical and shooting option lists; each may be null.
 */
package com.obtafen.coreManager.dataModel

// 相机所需参数集合
class CameraParamsJsonModel {
    var workModeArray: List<WorkModel>? = null
    var generalSettings: GeneralSettings? = null
    var opticalparameters: Opticalparameters? = null
    var shootingParameters: ShootingParameters? = null
}
