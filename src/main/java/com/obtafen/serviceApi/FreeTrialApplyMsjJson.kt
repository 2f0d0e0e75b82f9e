/*
 * Holds one free-trial application's id, product and ApplyStatus-annotated string status.
 */
package com.obtafen.serviceApi

class FreeTrialApplyMsjJson {
    var apply_id: String? = null  //申请编号id
    var product_name: String? = null
    var product_line: String? = null  //申请的产品
    @ApplyStatus
    var status: String? = null  //状态
}
