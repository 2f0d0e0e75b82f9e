/*
 * Factory contract whose single crate method returns a presenter of type P.
 */
package com.talbelia.fastdev.mvp;

public interface PresenterFactory<P extends IPresenter> {

    P crate();
}
