/*
 * Declares an empty final class with no fields or methods.
 */
package com.obtafen.serviceApi

class BaseMsgStruct
