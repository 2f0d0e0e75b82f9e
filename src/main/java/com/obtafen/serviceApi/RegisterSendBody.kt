/*
 * Request body pairing an account string with a country string, built on BaseRequest.
 */
package com.obtafen.serviceApi

data class RegisterSendBody(var account: String, var country: String) : BaseRequest()
