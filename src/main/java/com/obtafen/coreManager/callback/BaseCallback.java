/*
 * Generic two-outcome callback: success carries a T value and failure carries a V value.
 */
package com.obtafen.coreManager.callback;

public interface BaseCallback<T,V> {

    void success(T data);

    void failure(V t);

}
