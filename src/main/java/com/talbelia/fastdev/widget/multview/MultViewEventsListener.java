package com.talbelia.fastdev.widget.multview;

/**
 * Events of the empty and error state views: the action button was clicked, or the view was
 * pulled down to refresh.
 */
public interface MultViewEventsListener {
    /**
     * Called from the action button's click listener.
     */
    void onClickAction();

    /**
     * Called after a pull; the spinner is already hidden by then.
     */
    void onEventRefresh();
}
