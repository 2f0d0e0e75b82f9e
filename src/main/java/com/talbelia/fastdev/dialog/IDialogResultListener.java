/*
 * Single-method callback that receives a result value of type T.
 */
package com.talbelia.fastdev.dialog;

public interface IDialogResultListener<T> {
    void onDataResult(T result);
}
