// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, not served here; the
// account and options classes come from the served play-services-base). Plain sign-in service:
// the sign-in Intent is answered by whoever handles it (a test) with a result Intent carrying a
// GoogleSignInAccount under EXTRA_SIGN_IN_ACCOUNT, or a failure Status under EXTRA_SIGN_IN_STATUS.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    public static final String EXTRA_SIGN_IN_ACCOUNT = "googleSignInAccount";
    public static final String EXTRA_SIGN_IN_STATUS = "googleSignInStatus";
    /** Status code of a sign-in the user backed out of (GoogleSignInStatusCodes.SIGN_IN_CANCELLED). */
    static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * The account in the result Intent; otherwise fails with the Status it carries, or with
     * SIGN_IN_CANCELLED when there is no result at all.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data != null) {
            GoogleSignInAccount account = data.getParcelableExtra(EXTRA_SIGN_IN_ACCOUNT);
            if (account != null) {
                return Tasks.forResult(account);
            }
            Status status = data.getParcelableExtra(EXTRA_SIGN_IN_STATUS);
            if (status != null) {
                return Tasks.forException(new ApiException(status));
            }
        }
        return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
    }
}
