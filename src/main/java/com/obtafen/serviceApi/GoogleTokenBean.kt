/*
 * Token fields with private setters, so code outside the class can read them but never assign
 * them.
 */
package com.obtafen.serviceApi

/**
 * GoogleToken
 */
class GoogleTokenBean {

    var access_token: String? = null
        private set
    /**
     * Defaults to 0 rather than null.
     */
    var expires_in: Long = 0
        private set
    var refresh_token: String? = null
        private set
    var scope: String? = null
        private set
    var token_type: String? = null
        private set
    var id_token: String? = null
        private set
}
