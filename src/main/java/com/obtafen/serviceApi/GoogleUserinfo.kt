package com.obtafen.serviceApi

/**
 * Google's oauth2/v1/userinfo reply, the fields the Google login reads.
 */
class GoogleUserinfo {
    /**
     * Each field is null when Google's reply omits it.
     */
    var id: String? = null
    var email: String? = null
    var name: String? = null
    var picture: String? = null
    var locale: String? = null
}
