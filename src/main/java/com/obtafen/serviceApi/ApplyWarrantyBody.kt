/*
 * Request body whose fields all default to null, so any of them may be left unset.
 */
package com.obtafen.serviceApi

data class ApplyWarrantyBody(
    var aws_order_id: String? = null,
    var product_name: String? = null,
    var area: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var origin: Int? = null,
) : BaseRequest()
