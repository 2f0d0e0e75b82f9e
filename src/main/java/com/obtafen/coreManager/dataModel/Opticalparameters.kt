/*
 * Groups the white balance, EC, ISO and scene option lists; any of them may be null.
 */
package com.obtafen.coreManager.dataModel

class Opticalparameters {
    var WBDataModel: List<WBDataModel>? = null  //白平衡
    var ECModel: List<ECModel>? = null
    var ISOModel: List<ISOModel>? = null
    var SceneModel: List<SceneModel>? = null
}
