/*
 * Drives Facebook login and account binding. initialize registers a LoginManager callback on a
 * shared CallbackManager, and the host activity must forward its results through onActivityResult
 * for that callback to fire. login records the mode, then either reuses a current unexpired access
 * token or opens the permission dialog. Both paths end in dispatchToken, which binds the token to
 * the existing account in MODE_TOKEN and otherwise signs in through ServerApi.loginWithFacebook.
 * AppConstants.lastStatus marks a Facebook login as pending until a sign-in clears it.
 */
package com.prinodor.geographersdiwwk.barkdisappointedparty;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.PreferenceStore;
import com.prinodor.geographersdiwwk.alarmedntity.Credentials;
import com.prinodor.geographersdiwwk.hencedutil.AppConstants;
import com.prinodor.geographersdiwwk.hencedutil.DeviceInfo;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.hencedutil.UserStore;
import com.branefen.core.center.module.impl.ServerApi;

import java.util.Arrays;
import java.util.List;

/**
 * 描述：Facebook login
 */
public class FacebookLoginHelper {

    private static FacebookLoginHelper instance;
    /**
     * Set only by initialize; onActivityResult dereferences it, so initialize must run first.
     */
    private static CallbackManager callbackManager;
    /**
     * The starting value 0 matches neither constant and behaves like MODE_DEFAULT, because
     * dispatchToken tests only for MODE_TOKEN.
     */
    private int loginMode = 0;
    /** 描述：Facebook Login */
    public static final int MODE_DEFAULT=1;
    /** 描述：Facebook Bound to account */
    public static final int MODE_TOKEN=2;

    /**
     * Lazily creates the single shared helper; later calls return the same object.
     */
    public static FacebookLoginHelper getInstance() {
        if (instance == null) {
            synchronized (FacebookLoginHelper.class) {
                if (instance == null) {
                    instance = new FacebookLoginHelper();
                }
            }
        }
        return instance;
    }
    /**
     * 描述：Facebook initialization
     */
    public void initialize(Activity ctx) {
        try {
            FacebookSdk.sdkInitialize(ctx);
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    dispatchToken(loginResult.getAccessToken());
                }

                @Override
                public void onCancel() {// canceled
                }

                @Override
                public void onError(FacebookException e) {
                    // On an authorization error a current token is logged out, so the next login
                    // opens the dialog instead of reusing that token; every error, of either kind,
                    // is reported through submitClientError.
                    if (e instanceof FacebookAuthorizationException) { // 准许
                        if (AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                        }
                    }
                    ServerApi.submitClientError(e.getMessage(),"facebook_login");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：Facebook login successful
     */
    private void handleLoginSuccess(AccessToken token) {
        // Clears the pending marker set by login; only this sign-in path resets it.
        AppConstants.lastStatus = AppConstants.NO_PENDING_LOGIN;
        Activity activity = SessionManager.getInstance().getActivity();

        // The Facebook account id saved by an earlier login selects the stored Credentials; their
        // client id is used if present, otherwise the device id.
        String yxutlFacebookAccount = (String) PreferenceStore.get(activity, AppConstants.FACEBOOK_ACCOUNT_KEY, "");
        Logger.d("onSuccess: fbuserid " + yxutlFacebookAccount);

        Credentials credentials = UserStore.findAccount(SessionManager.getInstance().getActivity(), yxutlFacebookAccount);
        String clientid = "";
        if (credentials != null && !TextUtils.isEmpty(credentials.getClientId())) {
            clientid += credentials.getClientId();
        } else {
            clientid += DeviceInfo.getDeviceId();
        }
        // The profile may not be loaded yet, in which case the nickname is sent empty.
        Profile profile = Profile.getCurrentProfile();
        String nickName = "";
        if (profile != null && profile.getName() != null) {
            nickName = profile.getName();
        }

        // A null token skips the server call, although lastStatus has already been cleared.
        if (token != null) {
            ServerApi.loginWithFacebook(SessionManager.getInstance().getActivity(),nickName, token, clientid);
        }
    }

    /**
     * 描述：Start Facebook login
     */
    public void login(Activity context, int loginmode) {
        try {
            loginMode = loginmode;
            // Set before the token check; in MODE_TOKEN nothing resets it, so it stays
            // FACEBOOK_LOGIN after binding.
            AppConstants.lastStatus = AppConstants.FACEBOOK_LOGIN;
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // A missing or expired token falls through to the dialog, whose result returns through
            // onActivityResult and the registered callback.
            if (accessToken != null && !accessToken.isExpired()) {
                dispatchToken(accessToken);
                return;
            }
            List<String> permissionNeeds = Arrays.asList("public_profile", "email");
            LoginManager.getInstance().logInWithReadPermissions(context, permissionNeeds);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：Distribute the request information token
     */
    private void dispatchToken(AccessToken token) {
        // Reads the mode stored by the most recent login call, which also applies to results
        // arriving later from the dialog.
        if(loginMode==MODE_TOKEN){
            ServerApi.bindFacebookAccount(SessionManager.getInstance().getActivity(), token);
        }else{
            handleLoginSuccess(token);
        }
    }

    /**
     * 描述：Receive callback request results
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes the activity result to the callback registered in initialize, which then calls
        // dispatchToken on success.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 描述：Logout
     */
    public void logout() {
        try {

            // Logs out only when a current unexpired token exists; errors are printed and
            // swallowed.
            if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
                LoginManager.getInstance().logOut();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
