/*
 * Narrows Lifecycleable to rxlifecycle's FragmentEvent stream type.
 */
package com.talbelia.fastdev.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

public interface FragmentLifecycleable extends Lifecycleable<FragmentEvent> {
}
