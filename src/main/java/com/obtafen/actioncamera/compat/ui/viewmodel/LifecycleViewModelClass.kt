package com.obtafen.actioncamera.compat.ui.viewmodel

import android.content.Context
import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Base of the screen models made by createViewModel(): it follows the owner's lifecycle, passes
 * every event to [onLifecycleChange] and calls [release] once the owner is destroyed.
 * The (LifecycleOwner, Context) constructor is the one createViewModel() looks up.
 */
open class LifecycleViewModel(lifecycleOwner: LifecycleOwner, protected val context: Context) {

    init {
        // With LifecycleRegistry, an owner already past CREATED gets its missed events replayed
        // inside addObserver, so onLifecycleChange can run before subclass properties are set.
        lifecycleOwner.lifecycle.addObserver(object : GenericLifecycleObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Runs before release(), so subclasses still see ON_DESTROY while holding their
                // resources.
                onLifecycleChange(event)
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Unregistered after release so no later event reaches a released model.
                    release()
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }

    /**
     * Frees what the model holds; runs on the owner's ON_DESTROY.
     */
    open fun release() {
    }

    protected open fun onLifecycleChange(event: Lifecycle.Event) {
    }
}
