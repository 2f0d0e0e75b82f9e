/*
 * Called when user info or token info changes; both methods receive the UserManager.
 */
package com.obtafen.coreManager.callback;

import com.obtafen.coreManager.user.UserManager;

public interface UserStateChangedListener {
    void onUserInfoChanged(UserManager userManager);
    void onTokenInfoChanged(UserManager userManager);
}
