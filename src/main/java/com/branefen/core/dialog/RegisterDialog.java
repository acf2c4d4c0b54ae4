/*
 * Collects an account and a password typed twice, checks them locally and, once the protocol box
 * is ticked, reports a register event and asks ServerApi to create the account. initViews finds
 * each widget by resource name and sends every click to onClick, which dispatches by comparing the
 * clicked view. The version area also works as a hidden switch: a run of quick taps reveals the
 * session's server URL key in a text that starts hidden. The tap counter and timestamp are static,
 * so every instance shares them and they survive reopening the dialog.
 */
package com.branefen.core.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.FastClickGuard;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.Logger;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ToastUtil;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.branefen.core.center.module.impl.ServerApi;

/**
 * 账号注册
 *
 */
public class RegisterDialog extends BaseDialog implements View.OnClickListener {
	
	/**
	 * 返回按钮
	 */
	private ImageView backButton;
	/**
	 * 版本号控件
	 */
	private View versionView;
	/**
	 * 账号输入框
	 */
	private EditText accountInput;
	/**
	 * 密码输入框
	 */
	private EditText passwordInput;
	/**
	 * 确认密码输入框
	 */
	private EditText confirmInput;
	/**
	 * 随机生成按钮
	 */
	private TextView randomText;
	/**
	 * 注册按钮
	 */
	private TextView registerText;
	/**
	 * 版本号文本
	 */
	private TextView versionText;
	/**
	 * 用户协议勾选框
	 */
	private CheckBox protocolBox;
	/**
	 * 服务协议文本
	 */
	private TextView protocolText;
	
	/**
	 * 版本号控件的连续快速点击次数
	 */
	private static int quickClickCount = 0;
	/**
	 * Time of the previous version-area tap in epoch milliseconds. Starting at 0 means the first
	 * tap after process start never counts as quick.
	 */
	private static long lastClickTime = 0;


	@Override
	public String getLayoutName() {
		return "feverishlog";
	}

	@Override
	public void initViews(View view) {
		accountInput = (EditText) view.findViewById(ResourceUtil.getId(activity, "id", "idsed_user_name_et") );
		passwordInput = (EditText) view.findViewById(ResourceUtil.getId(activity, "id", "idsed_user_psd_et") );
		confirmInput = (EditText) view.findViewById(ResourceUtil.getId(activity, "id", "idsed_user_psd2_et") );
		backButton = (ImageView) view.findViewById(ResourceUtil.getId(activity, "id", "idsed_login_back_iv") );
		versionView = (View) view.findViewById(ResourceUtil.getId(activity, "id", "idsed_show_version_iv") );
		protocolBox = (CheckBox) view.findViewById(ResourceUtil.getId(activity, "id", "idsed_protocol_cb") );
		protocolText = (TextView) view.findViewById(ResourceUtil.getId(activity, "id", "idsed_service_protocol_tv") );
		randomText = (TextView) view.findViewById(ResourceUtil.getId(activity, "id", "idsed_random_generate_tv") );
		registerText = (TextView) view.findViewById(ResourceUtil.getId(activity, "id", "idsed_register_tv") );
		versionText = (TextView) view.findViewById(ResourceUtil.getId(activity, "id", "idsed_version_tv") );
		// Starts hidden. Only the tap sequence in onClick reveals it.
		versionText.setVisibility(View.GONE);

		backButton.setOnClickListener(this);
		versionView.setOnClickListener(this);
		protocolBox.setOnClickListener(this);
		protocolText.setOnClickListener(this);
		randomText.setOnClickListener(this);
		registerText.setOnClickListener(this);
	}

	/**
	 * 注册
	 */
	private void attemptRegister() {
		// Checks run in a fixed order, and the first failure shows its toast and stops: empty
		// account, empty password, empty confirmation, account under 6 characters, password under
		// 6, mismatch, then the fast-click guard. Values are trimmed first, so "  abc  " passes
		// the empty check but counts as 3 characters and fails the length check.
		String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String password2;
		password2 = confirmInput.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			String toast = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_login_account_null"));
			ToastUtil.show(activity, toast);
			return;
		}
		if (TextUtils.isEmpty(password)) {
			String toast = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_login_psd_null"));
			ToastUtil.show(activity, toast);
			return;
		}
		if (TextUtils.isEmpty(password2)) {
			String toast = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_login_psd_null"));
			ToastUtil.show(activity, toast);
			return;
		}
		if (account.length() < 6) {
			String toast = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_login_account_less6"));
			ToastUtil.show(activity, toast);
			return;
		}
		if (password.length() < 6) {
			String toast = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_login_psd_less6"));
			ToastUtil.show(activity, toast);
			return;
		}

		if (!password.equals(password2)) {
			String toast = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_differentpwd_str"));
			ToastUtil.show(activity, toast);
			return;
		}
		if (FastClickGuard.isFastClick()) {
			String toast = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_click_fast_tip"));
			ToastUtil.show(activity, toast);
			return;
		}
		ServerApi.reportSdkEvent("login", "register");
		ServerApi.generateAccount(activity, account, password, "3");
	}

	/**
	 * Returns true when less than 1500 ms passed since the previous call, and records the current
	 * time either way. For example, if the previous call was at 10000, a call at 11200 returns
	 * true, and a later one at 13000 returns false because 1800 ms passed.
	 */
	public synchronized static boolean isFastClick() {

		long currentTime = System.currentTimeMillis();

		Logger.debug("isFastClick  "+ (currentTime - lastClickTime));
		long timeInterval = currentTime - lastClickTime;
		if (timeInterval < 1500) {
			lastClickTime = currentTime;
			return true;
		} else {
			lastClickTime = currentTime;
			return false;
		}

	}
	
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			dismiss();
		} else if (v == versionView) {
			// A slow tap resets the count to 1, counting itself as the first of a new run, and
			// each quick tap adds one. So the fifth tap in a row, each under 1500 ms after the one
			// before, reaches 5 and shows the key. The count is not cleared there, so further
			// quick taps keep showing it.
			if (isFastClick()) {
				quickClickCount++;
				Logger.debug("quickNum = "+ quickClickCount);
				if (quickClickCount >= 5){
					// Nothing is shown when the session holds no key.
					if(!TextUtils.isEmpty(SessionManager.getInstance().getServerUrlKey())){
						versionText.setVisibility(View.VISIBLE);
						versionText.setText(SessionManager.getInstance().getServerUrlKey());
					}
					Logger.debug("1quickNum = "+ 0);
				}
			} else {
				Logger.debug("0quickNum = "+ 0);
				quickClickCount = 1;
			}
		} else if (v == protocolText) {
			SessionManager.getInstance().openBackupServerUrl();
		} else if (v == randomText) {
			// Both buttons require the protocol box to be ticked. Without it a toast is shown and
			// nothing else happens.
			if (!protocolBox.isChecked()) {
				String toast = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_please_aggre"));
				ToastUtil.show(activity, toast);
				return;
			}
		} else if (v == registerText) {
			if (!protocolBox.isChecked()) {
				String toast = activity.getString(ResourceUtil.getId(activity, "string", "twoarpg_please_aggre"));
				ToastUtil.show(activity, toast);
				return;
			}
			attemptRegister();
		}
	}
}
