/*
 * Request body pairing an account and a code, both nullable.
 */
package com.obtafen.serviceApi

data class LoginVerifyBody(var account: String? = null, var code: String? = null) : BaseRequest()
