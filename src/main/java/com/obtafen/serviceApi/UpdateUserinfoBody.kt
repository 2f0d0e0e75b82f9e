/*
 * Request body with five nullable fields, each null unless the caller sets it.
 */
package com.obtafen.serviceApi

data class UpdateUserinfoBody(
    var password: String? = null,
    var nickname: String? = null,
    var photo: String? = null,
    var level: Int? = null,
    var oldpwd: String? = null
) : BaseRequest()
