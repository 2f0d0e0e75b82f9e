/*
 * Empty open class that the shown request body classes extend.
 */
package com.obtafen.serviceApi

open class BaseRequest
