/*
 * Empty open class, so it can be subclassed, with no members.
 */
package com.obtafen.serviceApi

open class BaseUserInfoBean
