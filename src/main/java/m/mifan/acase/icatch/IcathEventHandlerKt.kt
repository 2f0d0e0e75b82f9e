/*
 * Public event codes that IcathEventHandler delivers through Callback.onEventCallback.
 */
package m.mifan.acase.icatch

const val EVENT_CAPTURE_COMPLETED: Int = 1
const val EVENT_CARD_REMOVE: Int = 2
const val EVENT_CARD_INSERT: Int = 3
