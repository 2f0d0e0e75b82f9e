/*
 * Gives a lifecycle view model a main-thread coroutine scope whose children share one
 * SupervisorJob, so one failing child does not cancel its siblings, and whose uncaught exceptions
 * go to the overridable onError. release() cancels that supervisor and with it every child
 * launched in scope.
 */
package com.obtafen.actioncamera.compat.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

open class ScopeViewModel(lifecycleOwner: LifecycleOwner, context: Context) : LifecycleViewModel(lifecycleOwner, context) {
    private val job = SupervisorJob()
    private val errorHandler = CoroutineExceptionHandler { _, exception -> onError(exception) }
    protected val scope = CoroutineScope(Dispatchers.Main + job + errorHandler)

    protected open fun onError(throwable: Throwable){
        throwable.printStackTrace()
    }

    override fun release() {
        super.release()
        job.cancel()
    }

    /**
     * Runs block only when the job ends with a cause, which covers cancellation as well as
     * failure.
     */
    fun Job.onError(block: (Throwable) -> Unit){
        this.invokeOnCompletion {
            if (it != null) {
                block.invoke(it)
            }
        }
    }
    /**
     * Runs block only on normal completion.
     */
    fun Job.onCompletion(block: () -> Unit){
        this.invokeOnCompletion {
            if (it == null) {
                block.invoke()
            }
        }
    }
}
