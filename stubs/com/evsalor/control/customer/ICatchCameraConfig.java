// Stand-in for the iCatch camera SDK (not served): the per-transport config object the session hands
// out; nothing in the app calls into it.
package com.evsalor.control.customer;

public class ICatchCameraConfig {
}
