/*
 * Exposes a non-null RxJava Subject that emits lifecycle events of type E.
 */
package com.talbelia.fastdev.lifecycle;

import androidx.annotation.NonNull;

import io.reactivex.subjects.Subject;

/**
 * 此类的作用为让被监管者拥有被监管生命周期的能力
 */

public interface Lifecycleable<E> {

    @NonNull
    Subject<E> provideLifecycleSubject();

}
