/*
 * Runs a Google sign-in that asks for a one-time server auth code and prints the outcome: onCreate
 * builds the sign-in client, the button launches its intent, and onActivityResult reads the
 * account from the returned intent.
 */
package com.quatetia.actioncamera;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Debug screen for Google sign-in with a server auth code: the button starts the sign-in for the
 * app's server client id and the returned auth code (or the error) is written to the text view.
 */
public class GoogleServerAuthCodeActivity extends AppCompatActivity {

    /**
     * Request code that ties the launch in onCreate to its result; onActivityResult ignores
     * results that carry any other code.
     */
    private static final int RC_GET_AUTH_CODE = 9003;

    private GoogleSignInClient googleSignInClient;
    private TextView tv_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity_google_auth_code);
        tv_result = findViewById(R.id.tv_debug_google_result);
        // requestServerAuthCode takes the server's client id from resources, and requestEmail lets
        // getEmail return the account's address.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(getString(R.string.server_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        findViewById(R.id.bt_debug_google_sign_in).setOnClickListener(v ->
                startActivityForResult(googleSignInClient.getSignInIntent(), RC_GET_AUTH_CODE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GET_AUTH_CODE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, so the auth
                // code is shown only for a successful account.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                tv_result.setText("authCode: " + account.getServerAuthCode()
                        + "\nemail: " + account.getEmail());
            } catch (ApiException e) {
                // Only the numeric status code is shown; its meaning comes from the sign-in status
                // codes.
                tv_result.setText("error: " + e.getStatusCode());
            }
        }
    }
}
