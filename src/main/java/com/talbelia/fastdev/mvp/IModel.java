/*
 * Model contract with a single onDestroy hook for releasing resources.
 */
package com.talbelia.fastdev.mvp;

public interface IModel {
    void onDestroy();
}
