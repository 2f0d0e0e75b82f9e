// Stand-in for the iCatch camera SDK (not served): the per-transport assist object the session hands
// out; nothing in the app calls into it.
package com.evsalor.control.customer;

public class ICatchCameraAssist {
}
