/*
 * Request body pairing an account string with a code string, built on BaseRequest.
 */
package com.obtafen.serviceApi

data class RegisterVerifyBody(var account: String, var code: String) : BaseRequest()
