package com.ly.genjidialog.listener

/**
 * Actions run each time the dialog it is registered with (through the options' show/dismiss map)
 * is shown or dismissed, in the order they were added. onDialogShow/onAddDialogShow (and the
 * dismiss pair) are the same registration under the names the Kotlin and Java callers use.
 */
class DialogShowOrDismissListener {

    /**
     * Actions are kept in the order they were added, and nothing removes them.
     */
    private val showActions = mutableListOf<() -> Unit>()
    private val dismissActions = mutableListOf<() -> Unit>()

    fun onDialogShow(action: () -> Unit) {
        showActions.add(action)
    }

    fun onDialogDismiss(action: () -> Unit) {
        dismissActions.add(action)
    }

    fun onAddDialogShow(action: () -> Unit) = onDialogShow(action)

    fun onAddDialogDismiss(action: () -> Unit) = onDialogDismiss(action)

    internal fun dispatchShow() {
        // Iterates a copy, so an action that registers another does not break the loop. The new
        // action first runs on the next show.
        showActions.toList().forEach { it.invoke() }
    }

    internal fun dispatchDismiss() {
        dismissActions.toList().forEach { it.invoke() }
    }
}
