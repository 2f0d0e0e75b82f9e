/*
 * Extends RefreshUserToken with a nullable uid string that stays null until assigned.
 */
package com.obtafen.serviceApi

class UserToken: RefreshUserToken() {
    var uid: String? = null
}
