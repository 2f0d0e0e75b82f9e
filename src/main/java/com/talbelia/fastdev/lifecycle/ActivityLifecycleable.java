/*
 * Narrows Lifecycleable to rxlifecycle's ActivityEvent stream type.
 */
package com.talbelia.fastdev.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

public interface ActivityLifecycleable extends Lifecycleable<ActivityEvent> {
}
