/*
 * Pairs a solution type string annotated with SupportSolutionProviderType with a device info
 * object of any type.
 */
package com.obtafen.coreManager.dataModel

import com.obtafen.coreManager.supporDevice.SupportSolutionProviderType

class SupportTypeDevInfoModel {
    @SupportSolutionProviderType
    var solutionType: String? = null
    var devInfoBean: Any? = null
}
