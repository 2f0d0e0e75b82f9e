package com.obtafen.serviceApi

/**
 *@Description 重置密码
 */
data class PasswdResetBody(var account: String? = null, var password: String? = null, var code: String? = null) : BaseRequest()
