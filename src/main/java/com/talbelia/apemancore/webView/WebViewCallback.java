/*
 * Optional hooks for the stages of a web page load; every hook has an empty body, so a subclass
 * overrides only the events it needs.
 */
package com.talbelia.apemancore.webView;

public abstract class WebViewCallback {

        public void onStart() {

        }

        public void onProgress(int progress) {

        }

        public void onError(int errorCode, String description, String failingUrl) {

        }

        public void onPageFinished() {

        }
}
