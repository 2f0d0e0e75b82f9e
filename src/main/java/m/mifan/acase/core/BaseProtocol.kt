/*
 * Base type requiring release(); log() accepts any value and discards it.
 */
package m.mifan.acase.core

abstract class BaseProtocol {

    fun log(any: Any) {
    }

    abstract fun release()
}
