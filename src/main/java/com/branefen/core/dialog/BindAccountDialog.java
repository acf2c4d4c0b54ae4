/*
 * Shows the account-binding panel for the signed-in user and lets them start a bind flow for each
 * account type not yet bound. initViews looks up the views, fills in the user label and login-type
 * icon, picks which bind rows to show, and then asks the server for the current bind state.
 * onResponse turns each bound type into a grey "[already bound]" label and sets a matching flag,
 * which onClick checks before opening that type's bind flow. Other clicks close the panel, open
 * the privacy or customer-service pages, or log out.
 */
package com.branefen.core.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.HashMap;

import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ToastUtil;
import com.prinodor.geographersdiwwk.alarmedntity.BindAccountResponse;
import com.prinodor.geographersdiwwk.alarmedntity.ResultBean;
import com.prinodor.geographersdiwwk.sdkhttp.JsonParser;
import com.prinodor.geographersdiwwk.anymoretform.PlatformLoginManager;
import com.branefen.core.center.module.impl.ServerApi;
import com.branefen.core.mvp.presenter.RequestPresenter;
import com.branefen.core.mvp.presenter.impl.RequestPresenterImpl;
import com.branefen.core.mvp.view.RequestView;
import com.prinodor.geographersdiwwk.barkdisappointedparty.FacebookLoginHelper;
import com.prinodor.geographersdiwwk.barkdisappointedparty.GoogleLoginManager;
import com.prinodor.geographersdiwwk.hencedutil.DialogSequencer;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.prinodor.geographersdiwwk.hencedutil.ToastHelper;

public class BindAccountDialog extends BaseDialog implements View.OnClickListener, RequestView<String> {
   
    /**
     * Created in initViews with this dialog as its view, so bind-state replies arrive in
     * onResponse and failures in onError.
     */
    private RequestPresenter<String> bindPresenter;
 
    private ImageView closeButton;
 
    private ImageView loginTypeIcon;

    private AppCompatCheckBox protocolCheckBox;
  
    private TextView userIdText;
    
    private TextView phoneBindText;
    
    private TextView platformBindText;
    
    private TextView googleBindText;
  
    private TextView facebookBindText;
  
    private TextView mailBindText;
    
    private TextView privacyText;
   
    private LinearLayout phoneBindLayout;
   
    private LinearLayout platformBindLayout;
   
    private LinearLayout googleBindLayout;
    
    private LinearLayout facebookBindLayout;
   
    private LinearLayout mailBindLayout;
   
    private LinearLayout customServiceLayout;
   
    private LinearLayout switchAccountLayout;
    /**
     * These five flags start false and only onResponse sets them to true; nothing resets them, so
     * once a type is reported bound, its row ignores clicks for the life of the dialog.
     */
    private Boolean mailBound;
    private Boolean googleBound;
    private Boolean facebookBound;
    private Boolean platformBound;
    private Boolean phoneBound;
    public BindAccountDialog() {
        mailBound = false;
        googleBound = false;
        facebookBound = false;
        platformBound = false;
        phoneBound = false;
    }
  
    /**
     * Sends an empty parameter map to the bind-state URL; onResponse matches on that same URL, so
     * both must use getBindStateUrl(). It needs bindPresenter, which initViews creates before
     * calling this.
     */
    public void requestBindStatus() {
        HashMap<String, String> params = new HashMap<>();
        bindPresenter.request("", ServerApi.getBindStateUrl(), params);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by comparing the clicked view with the stored references, so only the views
        // registered in initViews reach a branch.
        if (v == closeButton) {
            dismiss();
        } else if (v == phoneBindText) {
            if (phoneBound) {
                return;
            }
            // The mobile-handled flag is set on the sequencer before the phone check dialog opens,
            // and the email branch does the same with its own flag.
            DialogSequencer.getInstance().setMobileHandled(true);
            DialogManager.getInstance().showBindPhoneCheckDialog(activity);
        } else if (v == platformBindText) {
            if (platformBound) {
                return;
            }
            DialogManager.getInstance().showBindPlatformDialog(activity);
        } else if (v == googleBindText) {
            if (googleBound) {
                return;
            }
            // Sign-in through GoogleLoginManager, or FacebookLoginHelper below, starts only when
            // the protocol box is ticked; otherwise a toast shows the please-agree string and
            // nothing else happens.
            if (protocolCheckBox.isChecked()) {
                GoogleLoginManager.getInstance().startSignIn(activity, 2);
            } else {
                ToastUtil.show(activity,activity.getString(ResourceUtil.getIdentifier(activity,"string","twoarpg_please_aggre")));
            }
        } else if (v == facebookBindText) {
            if (facebookBound) {
                return;
            }
            if (protocolCheckBox.isChecked()) {
                FacebookLoginHelper.getInstance().login(activity, 2);
            } else {
                ToastUtil.show(activity,activity.getString(ResourceUtil.getIdentifier(activity,"string","twoarpg_please_aggre")));
            }
        } else if (v == mailBindText) {
            if (mailBound) {
                return;
            }
            DialogSequencer.getInstance().setEmailHandled(true);
            // Passing "1" makes EmailBindDialog show its back layout and skip the forced-bind
            // lookup.
            DialogManager.getInstance().showBindEmailDialog(activity,"1");
        } else if (v == privacyText) {
            SessionManager.getInstance().openServerUrl();
        } else if (v == switchAccountLayout) {
            PlatformLoginManager.getInstance().logout();
        } else if (v == customServiceLayout) {
            // Picks the customer-service URL: lastError when non-empty, otherwise the service URL
            // from statistics when every link in that chain is non-null and the URL non-empty,
            // otherwise an empty string; for example, a null statistics object with an empty
            // lastError opens with "".
            if (!TextUtils.isEmpty(SessionManager.getInstance().lastError)) {
                SessionManager.getInstance().openCsUrl(SessionManager.getInstance().lastError);
            } else {
                if (SessionManager.getInstance().getStatistics() != null && SessionManager.getInstance().getStatistics().getServiceInfo() != null && !TextUtils.isEmpty(SessionManager.getInstance().getStatistics().getServiceInfo().getServiceUrl())) {
                    SessionManager.getInstance().openCsUrl(SessionManager.getInstance().getStatistics().getServiceInfo().getServiceUrl());
                } else {
                    SessionManager.getInstance().openCsUrl("");
                }
            }

        }
    }

    @Override
    public void initViews(View contentView) {
        // The presenter is created first because requestBindStatus at the end of this method sends
        // through it.
        bindPresenter = new RequestPresenterImpl(activity, this);
        closeButton = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_close_iv"));
        loginTypeIcon = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_login_type_iv"));
        protocolCheckBox = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_login_protocol_cb"));
        userIdText = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_user_id_tv"));
        phoneBindText = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_phone_bind_tv"));
        platformBindText = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_platform_bind_tv"));
        googleBindText = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_google_bind_tv"));
        facebookBindText = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_facebook_bind_tv"));
        mailBindText = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_mail_bind_tv"));
        privacyText = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_privace_protocol_tv"));
        phoneBindLayout= contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_phone_bind_ll"));
        platformBindLayout = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_platform_bind_ll"));
        googleBindLayout = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_google_bind_ll"));
        facebookBindLayout = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_facebook_bind_ll"));
        mailBindLayout = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_mail_bind_ll"));
        customServiceLayout = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_custom_service_ll"));
        switchAccountLayout = contentView.findViewById(ResourceUtil.getIdentifier(activity, "id", "idsed_switch_account_ll"));
        // The user id is shown only when a user config exists, isCommentEnabled() is true and the
        // id is non-empty; a non-empty user name set further down replaces it.
        if (SessionManager.getInstance().getUserConfig() != null && SessionManager.getInstance().isCommentEnabled() && !TextUtils.isEmpty(SessionManager.getInstance().getUserConfig().getUserId())) {
            userIdText.setText(SessionManager.getInstance().getUserConfig().getUserId());
        }

        closeButton.setOnClickListener(this);
        protocolCheckBox.setOnClickListener(this);
        phoneBindText.setOnClickListener(this);
        platformBindText.setOnClickListener(this);
        googleBindText.setOnClickListener(this);
        facebookBindText.setOnClickListener(this);
        mailBindText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        customServiceLayout.setOnClickListener(this);
        switchAccountLayout.setOnClickListener(this);
        if (SessionManager.getInstance().getUserConfig() != null) {
            if (!TextUtils.isEmpty(SessionManager.getInstance().getUserConfig().getUserName())) {
                userIdText.setText(SessionManager.getInstance().getUserConfig().getUserName());
            }

            // Icon and visible bind options depend on the login type
            String type = SessionManager.getInstance().getUserConfig().getLoginType();
            // Types "1" and "2" show only the platform row of the optional ones and hide Google,
            // Facebook and mail; "3" and "4" show Google and Facebook, hide platform and leave the
            // mail row as the layout has it. Any other type, or a missing config, changes no icon
            // or visibility.
            if ("1".equals(type)) {
                loginTypeIcon.setImageResource(ResourceUtil.getIdentifier(activity, "drawable", "earsplittingagreeablygle"));
                googleBindLayout.setVisibility(View.GONE);
                facebookBindLayout.setVisibility(View.GONE);
                platformBindLayout.setVisibility(View.VISIBLE);
                mailBindLayout.setVisibility(View.GONE);

            } else if ("2".equals(type)) {
                loginTypeIcon.setImageResource(ResourceUtil.getIdentifier(activity, "drawable", "easilyook"));
                googleBindLayout.setVisibility(View.GONE);
                facebookBindLayout.setVisibility(View.GONE);
                platformBindLayout.setVisibility(View.VISIBLE);
                mailBindLayout.setVisibility(View.GONE);
            } else if ("3".equals(type)) {
                loginTypeIcon.setImageResource(ResourceUtil.getIdentifier(activity, "drawable", "preferenceimg"));

                googleBindLayout.setVisibility(View.VISIBLE);
                facebookBindLayout.setVisibility(View.VISIBLE);
                platformBindLayout.setVisibility(View.GONE);
            } else if ("4".equals(type)) {
                loginTypeIcon.setImageResource(ResourceUtil.getIdentifier(activity, "drawable", "login_type_visitor"));
                googleBindLayout.setVisibility(View.VISIBLE);
                facebookBindLayout.setVisibility(View.VISIBLE);
                platformBindLayout.setVisibility(View.GONE);
            }
        }
        // The bind-state request goes last, after every text view it may relabel has been looked
        // up.
        requestBindStatus();
    }

    /**
     * Labels a row as bound by wrapping the already-bound string in square brackets and setting
     * grey text; a null view is skipped.
     */
    private void markAlreadyBound(TextView textView) {
        if (textView != null) {
            textView.setText("[" + activity.getString(ResourceUtil.getIdentifier(activity, "string", "twoarpg_already_bind")) + "]");
            textView.setTextColor(Color.parseColor("#6B6B6B"));
        }
    }
    @Override
    public void onResponse(String method, String result) {
        // Replies to any other method are ignored.
        if (ServerApi.getBindStateUrl().equals(method)) {
            try {
                BindAccountResponse response = JsonParser.parseBindAccountResponse(result);
                if (response != null && response.getBindState() != null) {
                    Logger.d("clwuyCheckBindAccount email=" + response.getBindState().getEmailBind() + " fb" + response.getBindState().getFacebookBind() + " gg=" + response.getBindState().getGoogleBind());
                    // Each type counts as bound only when its field equals 1; any other value
                    // leaves its label and flag unchanged.
                    if (response.getBindState().getPhoneBind() == 1) {
                        markAlreadyBound(phoneBindText);
                        phoneBound = true;
                    }
                    if (response.getBindState().getPlatformBind() == 1) {
                        markAlreadyBound(platformBindText);
                        platformBound = true;
                    }
                    if (response.getBindState().getEmailBind() == 1) {
                        markAlreadyBound(mailBindText);
                        mailBound = true;
                    }
                    if (response.getBindState().getGoogleBind() == 1) {
                        markAlreadyBound(googleBindText);
                        googleBound = true;
                    }
                    if (response.getBindState().getFacebookBind()  == 1  ) {
                        markAlreadyBound(facebookBindText);
                        facebookBound = true;
                    }
                }
            } catch (Exception e) {
                // A parse failure is only printed, so the flags and labels keep whatever state
                // they had.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String method, ResultBean error) {
        // A null error shows nothing; otherwise ToastHelper formats the result as a toast.
        if (error != null){
            ToastHelper.showResultToast(activity,error);
        }
    }

    @Override
    public String getLayoutName() {
        // Layout name this dialog reports; the ids looked up in initViews must exist in it.
        return "sessiongivelog";
    }
}
