/*
 * Drives Google sign-in, sign-out and Play install-referrer reporting through a lazily created
 * singleton. Construction builds a GoogleSignInClient from the web client id in AppConfig and the
 * activity held by SessionManager. startSignIn records a mode and launches the sign-in intent with
 * REQUEST_SIGN_IN, and handleSignInResult takes the returned intent and reads that mode to either
 * bind the account or log in through ServerApi. reportInstallReferrer connects to the Play
 * referrer service and hands the referrer URL and timestamps to AdjustTracker.trackInstall, and
 * failures are caught and printed or sent to ServerApi.submitClientError.
 */
package com.prinodor.geographersdiwwk.barkdisappointedparty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.geographersdiwwk.alarmedntity.AppConfig;
import com.prinodor.geographersdiwwk.alarmedntity.Credentials;
import com.prinodor.geographersdiwwk.hencedutil.AppConstants;
import com.prinodor.geographersdiwwk.hencedutil.DeviceInfo;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.hencedutil.UserStore;
import com.branefen.core.center.module.impl.ServerApi;

public class GoogleLoginManager {

    private final String LOG_TAG = "Relentlesslyrol";

    private static GoogleLoginManager instance;

    private GoogleSignInClient googleSignInClient;

    /**
     * Mode saved by startSignIn for handleSignInResult. It is 0 until the first sign-in starts,
     * and any value but MODE_SIMPLE leads to a login.
     */
    private int pendingMode = 0;

    /**
     * Request code sent with the sign-in intent, so a result handler can tell this result apart
     * from others.
     */
    public static final int REQUEST_SIGN_IN = 9001;
    public static final int MODE_WITH_ID = 1;
    public static final int MODE_SIMPLE = 2;

    /**
     * Public, so instances besides the one from getInstance can be made, and each one builds its
     * own client.
     */
    public GoogleLoginManager() {
        initGoogle();
    }

    public static GoogleLoginManager getInstance() {
        if (instance == null) {
            synchronized (GoogleLoginManager.class) {
                if (instance == null) {
                    instance = new GoogleLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Leaves googleSignInClient null when the web client id is empty or anything throws, since the
     * Throwable is only logged. startSignIn then fails inside its own catch. The client is bound
     * to the activity SessionManager holds at construction time.
     */
    public void initGoogle() {
        Log.v(LOG_TAG, "clwuyInitGoogle");
        try {
            String webClientId = AppConfig.getWebClientId();
            if (!TextUtils.isEmpty(webClientId)) {
                Log.v(LOG_TAG, "web_client_id: " + webClientId);
                // Asks for an ID token issued for the web client id and for the account email.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(webClientId)
                        .requestEmail()
                        .build();
                googleSignInClient = GoogleSignIn.getClient(SessionManager.getInstance().getActivity(), gso);
            }
        } catch (Throwable tr) {
            Log.d(LOG_TAG, "google login init try catch Throwable: " + tr.toString());
        }
    }

    /**
     * The mode and AppConstants.lastStatus are set before the intent is launched, so they are in
     * place when the result arrives. If the client is null, the NullPointerException is caught and
     * only printed, and those values stay set.
     */
    public void startSignIn(Activity activity, int mode) {
        try {
            pendingMode = mode;
            AppConstants.lastStatus = AppConstants.GOOGLE_LOGIN;
            Intent signInIntent = googleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, REQUEST_SIGN_IN);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled, and the catch sends it
     * to ServerApi as a google_login error.
     */
    public void handleSignInResult(Intent intent) {
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(intent).getResult(ApiException.class);
            String userId = account.getId();
            Credentials credentials = UserStore.findCredentials(SessionManager.getInstance().getActivity(), userId);
            // The user name comes from credentials stored for this Google id when they hold a
            // non-empty name, and otherwise from the device default name. Only the login path uses
            // it.
            String userName;
            if (credentials != null && !TextUtils.isEmpty(credentials.getUserName())) {
                userName = "" + credentials.getUserName();
            } else {
                userName = "" + DeviceInfo.getDefaultName();
            }
            // MODE_SIMPLE binds the Google account to the current user, while MODE_WITH_ID and any
            // other mode log in with it.
            if (pendingMode == MODE_SIMPLE) {
                ServerApi.bindGoogleAccount(SessionManager.getInstance().getActivity(), account);
            } else {
                ServerApi.loginWithGoogle(SessionManager.getInstance().getActivity(), account, userName);
            }
        } catch (Throwable throwable) {
            ServerApi.submitClientError(throwable.toString(), "google_login");
            throwable.printStackTrace();
        }
    }

    /**
     * Signs out of the auth object held by AnalyticsTracker only when it has a current user, then
     * signs the Google client out if one was built. The completion listener ignores the result.
     */
    public void signOut(Activity activity) {
        try {
            if (AnalyticsTracker.getInstance().auth != null && AnalyticsTracker.getInstance().auth.getCurrentUser() != null) {
                Log.d(LOG_TAG, "mAuth no null");
                AnalyticsTracker.getInstance().auth.signOut();
            } else {
                Log.d(LOG_TAG, "mAuth null");
            }
            if (googleSignInClient != null) {
                googleSignInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * Builds a new referrer client on each call. Results arrive later on the listener, so the
     * method returns before anything is reported.
     */
    public void reportInstallReferrer(Context context) {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Response codes other than the three handled here report nothing and just end the
                // connection.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        Logger.d("installReport:  FEATURE_NOT_SUPPORTED");
                        ServerApi.submitClientError("FEATURE_NOT_SUPPORTED", "playInstall");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        Logger.d("installReport:  SERVICE_UNAVAILABLE");
                        ServerApi.submitClientError("SERVICE_UNAVAILABLE", "playInstall");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            // Both timestamps are in seconds and are passed to trackInstall as
                            // decimal strings, so 1234 becomes "1234".
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();
                            response.getGooglePlayInstantParam();
                            SessionManager.getInstance().codeCount = 1;
                            AdjustTracker.getInstance().trackInstall(AppConfig.getInstallAdjustToken(), referrerUrl, referrerClickTime+"", appInstallTime+"");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            ServerApi.submitClientError(e.getMessage(), "playInstall");
                        }
                        break;
                }
                // The referrer is read once, so the connection ends with this answer.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // A disconnect only reports an error, and no reconnect is attempted.
                ServerApi.submitClientError("onInstallReferrerServiceDisconnected", "playInstall");
            }
        });
    }

}
