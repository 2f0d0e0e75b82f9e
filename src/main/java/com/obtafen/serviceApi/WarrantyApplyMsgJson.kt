/*
 * Mutable holder of four nullable strings, where status carries the ApplyStatus annotation.
 */
package com.obtafen.serviceApi

class WarrantyApplyMsgJson {
    var apply_id: String? = null
    var product_line: String? = null
    var product_name: String? = null
    @ApplyStatus var status: String? = null
}
