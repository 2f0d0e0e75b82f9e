package com.obtafen.serviceApi

/**
 * Body of open/create: a Google (user_type "1") or Facebook ("2") account registered and logged
 * in on the cloud; token is the provider's token, open_id the provider's user id.
 */
class OpenLoginUserInfoBody : BaseRequest() {
    /**
     * The provider's token and user id, checked on the cloud side.
     */
    var token: String? = null
    var open_id: String? = null
    /**
     * The string "1" (Google) or "2" (Facebook), not a number.
     */
    var user_type: String? = null
    var appid: String? = null
    var country: String? = null
    var email: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var locale: String? = null
    var gender: String? = null
    var signature: String? = null
}
