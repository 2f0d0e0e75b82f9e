/*
 * Mutable holder whose nullable id defaults to 0, while both strings default to null.
 */
package com.obtafen.serviceApi

class WarrantyBean {
    var expired_time: String? = null
    var product_name: String? = null
    var id: Int? = 0
}
