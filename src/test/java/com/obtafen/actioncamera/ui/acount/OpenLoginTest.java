/*
 * Tests Google and Facebook sign-in from the login screen. For each provider the test fakes the
 * result that provider's screen hands back, then checks that the cloud server created an open
 * account and that the app stored that account as its user. Google's account is built from JSON
 * and delivered with receiveResult. Facebook's token result is built by reflection, and the
 * FacebookGraph shadow answers the SDK's "me" request with a canned profile. signedInAs compares
 * the server account with the app's user, expecting loginType 1 for Google and 2 for Facebook.
 */
package com.obtafen.actioncamera.ui.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.acount.activity.LoginActivity;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.serviceApi.UserInfo;
import com.obtafen.serviceApi.UserToken;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.cloud.CloudServer;

/** Google and Facebook sign-in from the Me tab's login screen, against the cloud server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.PlayServices.class, AppHost.FirebaseInstallationsServer.class, OpenLoginTest.FacebookGraph.class})
public class OpenLoginTest {
    // Set once in server() and shared by every test.
    private static CloudServer cloud;

    @BeforeClass
    public static void server() throws Exception {
        cloud = AppHost.cloud();
        // the avatar URL the app builds for a Facebook user (graph.facebook.com) goes to the cloud
        // stand-in as a proxy, not off this machine (loopback addresses bypass the proxy)
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", cloud.baseUrl().replaceAll(".*:|/$", ""));
    }

    @Before
    public void signedOut() {
        Screens.signedOut();
    }

    @Test
    public void googleSignInLogsIn() throws Exception {
        // Tells the server about the auth code "4/gina-code" and the user it belongs to; the
        // account JSON below hands the app the same code and the same id g-1001.
        cloud.addGoogleAuthCode("4/gina-code", "g-1001", "gina@example.com", "Gina", "http://127.0.0.1/gina.png");
        LoginActivity login = Screens.openLogin();
        // Gives back the request the login screen started, so the result can be delivered to that
        // same request.
        ShadowActivity.IntentForResult asked = askGoogle(login);
        // what Google's sign-in screen hands back: the account with the server auth code asked for
        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject()   // its JSON factory
                .put("id", "g-1001").put("email", "gina@example.com").put("displayName", "Gina")
                .put("serverAuthCode", "4/gina-code").put("obfuscatedIdentifier", "g-1001")
                .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .put("grantedScopes", new org.json.JSONArray().put("email")).toString());
        // Delivers RESULT_OK to the request matched by its intent, as if Google's screen had
        // returned.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_SIGN_IN_ACCOUNT, account));

        // The login screen finishes only after the app's exchange with the cloud server, so the
        // test waits up to 10000 ms for it.
        AppHost.await(login::isFinishing, 10000);
        signedInAs(cloud.findAccount("gina@example.com"), "g-1001", 1);
    }

    @Test
    public void cancelledGoogleSignInStaysOnLogin() {
        LoginActivity login = Screens.openLogin();
        // RESULT_CANCELED with no data is what the login screen gets when the user backs out of
        // Google's screen.
        shadowOf(login).receiveResult(askGoogle(login).intent, Activity.RESULT_CANCELED, null);
        // Runs the work posted to the main thread so the failure toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.tips_google_sign_in_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(CameraUserManager.getDefault().isLogin());
    }

    @Test
    public void facebookSignInLogsIn() throws Exception {
        // setCurrentAccessToken is static, so clearing it here clears any token an earlier test
        // set anywhere in this JVM.
        AccessToken.setCurrentAccessToken(null);   // nobody signed in to Facebook in this app yet
        // FacebookGraph returns the profile only for this token, and the AccessToken built below
        // carries the same string, so the app's "me" request succeeds.
        FacebookGraph.token = "fb-token-77";
        // The id fb-77 has to match the openId that signedInAs checks, and the e-mail becomes the
        // name of the cloud account.
        FacebookGraph.me = new JSONObject().put("id", "fb-77").put("name", "Finn").put("email", "finn@example.com")
                .put("locale", "en_US").put("picture", new JSONObject().put("data", new JSONObject().put("url", "http://127.0.0.1/finn.png")));
        LoginActivity login = Screens.openLogin();
        Screens.click(login, R.id.iv_facebook_login);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        // Clicking the Facebook button must start the SDK's own login activity for a result.
        assertEquals(FacebookActivity.class.getName(), asked.intent.getComponent().getClassName());
        // what FacebookActivity hands back once the user signed in: the SDK's token result for the request
        Parcelable request = asked.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token-77", FacebookSdk.getApplicationId(), "fb-77",
                Collections.singleton("email"), null, null, AccessTokenSource.WEB_VIEW,
                new Date(System.currentTimeMillis() + 3600_000), new Date(), null);
        // createTokenResult is looked up by reflection, using the request's runtime class and
        // AccessToken as parameter types, made accessible, and invoked with a null receiver
        // because it is static.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token)));

        AppHost.await(login::isFinishing, 10000);
        // The Facebook path is expected to record loginType 2, both on the server and in the app.
        signedInAs(cloud.findAccount("finn@example.com"), "fb-77", 2);
    }

    // Both Google tests use this to click the Google button and check that the intent started for
    // a result has Google's sign-in action.
    private static ShadowActivity.IntentForResult askGoogle(LoginActivity login) {
        Screens.click(login, R.id.iv_google_login);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, asked.intent.getAction());
        return asked;
    }

    /** The cloud made the open account, and the app holds it as the signed-in user. */
    private static void signedInAs(CloudServer.Account account, String openId, int loginType) {
        // openId holds the provider's user id, which ties the server account to the faked sign-in.
        assertEquals(openId, account.openId);
        assertEquals(loginType, account.loginType);
        UserInfo user = CameraUserManager.getDefault().getUser();
        assertEquals(account.account, user.getAccount());
        assertEquals(loginType, user.getLoginType());
        // The uid in the app's token must be the one the server gave this account, which shows the
        // app holds the session from this sign-in.
        assertEquals(account.uid, ((UserToken) CameraUserManager.getDefault().getUserToken()).getUid());
    }

    /** Facebook's Graph API (graph.facebook.com, not reached from a test): "me" for the signed-in user's token. */
    @Implements(GraphRequest.class)
    public static class FacebookGraph {
        /**
         * Set by a test before its login flow starts. These fields are static, so they keep their
         * values for later tests.
         */
        static JSONObject me;
        static String token;
        @RealObject
        private GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            // Reads the token from the request's AccessToken when there is one, otherwise from its
            // access_token parameter. If neither is there, asker is null.
            String asker = request.getAccessToken() != null ? request.getAccessToken().getToken()
                    : request.getParameters().getString("access_token");
            // Only a "me" request carrying the current token gets me back, for example path "me"
            // with "fb-token-77". Any other path, or a missing or different token, gets a 400
            // OAuthException error.
            GraphResponse response = "me".equals(request.getGraphPath()) && asker != null && asker.equals(token)
                    ? new GraphResponse(request, null, me.toString(), me)
                    : new GraphResponse(request, null, new FacebookRequestError(400, "OAuthException", "Invalid OAuth access token."));
            GraphRequest.Callback callback = request.getCallback();
            if (callback != null) {
                // Posted to the main looper, so the callback runs after executeAsync has returned,
                // as an asynchronous completion would. With no callback the response is dropped.
                new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
            }
            // No async task is created, so callers always get null.
            return null;
        }
    }
}
