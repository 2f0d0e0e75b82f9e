/*
 * Ties a coroutine scope to an Android LifecycleOwner. Coroutines launched in scope run on the
 * main dispatcher under one SupervisorJob, and the ON_DESTROY event cancels that job. Every
 * lifecycle event is forwarded to onLifecycleChange, and uncaught coroutine exceptions go to
 * onError; subclasses can override both.
 */
package m.mifan.acase.core

import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

open class LifecycleScope(lifecycleOwner: LifecycleOwner) {
    private val job: CompletableJob
    private val errorHandler: CoroutineExceptionHandler
    val scope: CoroutineScope

    init {
        lifecycleOwner.lifecycle.addObserver(object : GenericLifecycleObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                onLifecycleChange(event)
                // On destroy, the job is cancelled and the observer removes itself, so no further
                // events arrive.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    release()
                    source.lifecycle.removeObserver(this)
                }
            }
        })
        // With a SupervisorJob, one failing child does not cancel its siblings or the scope.
        job = SupervisorJob()
        errorHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                onError(exception)
            }
        }
        scope = CoroutineScope(Dispatchers.Main + job + errorHandler)
    }

    protected open fun onError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    open fun release() {
        // After cancel, coroutines launched in scope are cancelled at once.
        job.cancel()
    }

    protected open fun onLifecycleChange(event: Lifecycle.Event) {

    }

    fun Job.onError(block: (Throwable) -> Unit) {
        invokeOnCompletion { e ->
            if (e != null) {
                block(e)
            }
        }
    }

    fun Job.onCompletion(block: () -> Unit) {
        invokeOnCompletion { e ->
            if (e == null) {
                block()
            }
        }
    }
}
