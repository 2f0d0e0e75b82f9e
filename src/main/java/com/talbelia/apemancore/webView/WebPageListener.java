/*
 * Receives a page's title once that page has finished loading.
 */
package com.talbelia.apemancore.webView;

public interface WebPageListener {

    void onPageFinished(String title);
}
