/*
 * Mutable holder for a single integer count, num, which starts at zero.
 */
package com.obtafen.serviceApi

class UnReadMsgNumBean {
    var num = 0
}
