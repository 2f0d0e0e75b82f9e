/*
 * Creates LifecycleViewModel subclasses reflectively through their public (LifecycleOwner,
 * Context) constructor: an activity passes itself for both, a fragment passes itself and
 * requireContext().
 */
package com.obtafen.actioncamera.compat.ui.viewmodel

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

inline fun <reified T: LifecycleViewModel> FragmentActivity.createViewModel(): T{
    // Throws NoSuchMethodException when T has no such public constructor.
    return T::class.java.getConstructor(LifecycleOwner::class.java, Context::class.java).newInstance(this, this)
}

inline fun <reified T: LifecycleViewModel> Fragment.createViewModel(): T{
    return T::class.java.getConstructor(LifecycleOwner::class.java, Context::class.java).newInstance(this, requireContext())
}
