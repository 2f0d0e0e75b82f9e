/*
 * Open, mutable holder for an api token, refresh token and expiry.
 */
package com.obtafen.serviceApi

open class RefreshUserToken {
    var api_token: String? = null
    var refresh_token: String? = null
    var expire_time: Long? = null
}
