/*
 * This Unity player activity mostly hands each public call on to a helper singleton: AndroidTools,
 * NotchTools, NotchScreenTool, ApkDownloader, MasterSdk, QuickVerifySdk, or LanleRexHelper.
 * onCreate runs the UnityPlayerActivity setup first, then passes this activity to each helper's
 * init, except QuickVerifySdk and LanleRexHelper. Each overridden lifecycle, result, permission,
 * configuration, intent and focus callback also notifies MasterSdk, and the back key goes to
 * MasterSdk's exit confirmation. A splash image can be laid over the Unity view and removed later,
 * with both steps posted to the main thread.
 */
package com.elteto.unitycallasjar;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class UnEnterActivity extends UnityPlayerActivity  {
	private static String TAG="KK_ASMainActivity";

	public AssetManager assetManager;

	/**
	 * Set to this in onCreate, so GetMainActivity returns null until onCreate has run.
	 */
	private UnEnterActivity mMainActivity;

	public UnEnterActivity GetMainActivity() {
		return mMainActivity;
	}

	/**
	 * The splash overlay is non-null only between ShowSplash's UI-thread run and HideSplash's
	 * removal.
	 */
	private ImageView bgView = null;
	public void ShowSplash() {
		// View changes must happen on the UI thread; the image is built with
		// UnityPlayer.currentActivity and added to the inherited mUnityPlayer view so it sits over
		// the game.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bgView = new ImageView(UnityPlayer.currentActivity);
				bgView.setBackgroundResource(R.drawable.app_icon);
				bgView.setScaleType(ImageView.ScaleType.FIT_XY);

				mUnityPlayer.addView(bgView);
			}
		});
	}

	public void TestChannelInit() {
		AndroidTools.instance.sendInitCallback();
	}

	public void HideSplash() {
		// Posting to the main looper does the same job as runOnUiThread in ShowSplash. The null
		// check makes a second call, or a call with no splash shown, do nothing.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (null != bgView) {
					mUnityPlayer.removeView(bgView);
					bgView = null;
				}
			}
		});
	}

	public void SaveTextureToLocal(final String path) {
		AndroidTools.instance.scanMediaFile(path);
	}

	public int GetAppBrightness(final int maxBrightness) {
		return AndroidTools.instance.getBrightness();
	}

	public void ChangeAppBrightness(final int brightness) {
		AndroidTools.instance.setBrightness(brightness);
	}

	public void OpenWebView(final  String url){
		AndroidTools.instance.openUrl(url);
	}

	public void RestartApp() {
		AndroidTools.instance.restartApp();
	}

	/**
	 * These unsuffixed notch queries read NotchTools, while the _Old variants below read
	 * NotchScreenTool; each depends on its tool's init in onCreate.
	 */
	public boolean IsNotch() {
		return NotchTools.instance.hasNotchCutout();
	}

	public boolean IsNotchSupportVersion() {
		return NotchTools.instance.hasNotchFlag();
	}

	public int[] GetNotchSize() {
		return NotchTools.instance.getNotchSize();
	}

	public boolean IsNotch_AndroidP() { 
		return NotchTools.instance.hasCornerNotch();
	}

	public int GetAndroidPHeight() { 
		return NotchTools.instance.getNotchHeight();
	}

	/**
	 * Legacy notch queries, answered by NotchScreenTool instead of NotchTools.
	 */
	public boolean IsNotchSupportVersion_Old() {
		return NotchScreenTool.instance.isOreoOrAbove();
	}

	public boolean IsNotch_Old() {
		return NotchScreenTool.instance.isNotch();
	}

	public int[] GetNotchSize_Old() {
		return NotchScreenTool.instance.getNotchSize();
	}

	public boolean IsNotch_AndroidP_Old() {
		return NotchScreenTool.instance.hasNotchDetected();
	}

	public int GetAndroidPHeight_Old() {
		return NotchScreenTool.instance.getCachedNotchHeight();
	}


	public String getBrand() {
		return NotchTools.instance.getBrand();
	}

	public String getBrand_Old() {
		return NotchScreenTool.instance.getBrand();
	}

	/**
	 * 校验包名是否存在
	 * @param url 包名
	 */
	public int CheckAppInstallByUrl(final String url) {
		return AndroidTools.instance.checkAppInstalled(url);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded after the Unity base has handled the result, so MasterSdk sees every activity
		// result delivered to this activity.
		MasterSdk.instance.onActivityResult(this, requestCode, resultCode, data);
		Log.d(TAG, "-----onActivityResult: ");
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's ACTION_DOWN is caught: it runs onBackPressed and returns false. The
		// matching ACTION_UP and every other key still reach the Unity dispatcher.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				onBackPressed();
				return false;
			}
		}
		return super.dispatchKeyEvent(event);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "-----onCreate: ");
		Log.d(TAG, "-----privacyIsChecked:1 ");
		Log.d(TAG, "-----privacyIsChecked:2 ");
		// UnityPlayerActivity.onCreate creates mUnityPlayer, which ShowSplash, HideSplash,
		// onResume and onStart use, so it runs before anything else here.
		super.onCreate(savedInstanceState);

		mMainActivity = this;
		assetManager = this.getAssets();

		// Each helper receives this activity here, before any forwarding method below reaches for
		// its instance.
		AndroidTools.init(this);
		NotchTools.init(this);
		NotchScreenTool.init(this);
		ApkDownloader.install(this);
		ActivityHelper.init(this);
		MasterSdk.init(this);

	}

	public void StartWebView(final String url, final String webType, final String cost) {
		AndroidTools.instance.startWebView(url, webType,cost);
	}

	@Override
	public void onBackPressed() {
		// Super is not called, so the back key never finishes the activity directly; MasterSdk's
		// exit confirmation takes over.
		MasterSdk.instance.confirmExit();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		MasterSdk.instance.onRequestPermissionsResult(this, requestCode, permissions,grantResults);
		Log.d(TAG, "-----onRequestPermissionsResult: ");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		MasterSdk.instance.onConfigChanged(this, newConfig);
		Log.d(TAG, "-----onConfigurationChanged: ");
	}

	@Override
	protected void onDestroy() {
		Log.d("MainActivity", "*********************MainActivity:onDestroy");
		// MasterSdk is notified before the Unity base tears down.
		MasterSdk.instance.onDestroyApp(this);
		super.onDestroy();
		Log.d(TAG, "-----onDestroy: ");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MasterSdk.instance.onNewIntent(this, intent);
		Log.d(TAG, "-----onNewIntent: ");
	}

	@Override
	protected void onPause() {
		// In onPause, onRestart, onResume, onStart and onStop, MasterSdk is told before super
		// runs. In onSaveInstanceState, onNewIntent and onConfigurationChanged it is told after.
		MasterSdk.instance.onPause(this);
		super.onPause();
		Log.d(TAG, "-----onPause: ");
	}

	@Override
	protected void onRestart() {
		MasterSdk.instance.onRestart(this);
		super.onRestart();
		Log.d(TAG, "-----onRestart: ");
	}

	@Override
	protected void onResume() {
		MasterSdk.instance.onResume(this);
		super.onResume();
		// Sends a focus gain to the Unity player on every resume, whether or not the window focus
		// event has arrived.
		mUnityPlayer.windowFocusChanged(true);
		Log.d(TAG, "-----onResume: ");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		MasterSdk.instance.onSaveInstanceState(this,outState);
		Log.d(TAG, "-----onSaveInstanceState: ");
	}

	@Override
	protected void onStart() {
		MasterSdk.instance.onStart(this);
		super.onStart();
		// Resumes the Unity player and calls this class's onWindowFocusChanged(true), so MasterSdk
		// also gets a focus notice at start.
		mUnityPlayer.resume();
		onWindowFocusChanged(true);
		Log.d(TAG, "-----onStart: ");
	}

	@Override
	protected void onStop() {
		MasterSdk.instance.onStop(this);
		super.onStop();
		Log.d(TAG, "-----onStop: ");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		MasterSdk.instance.onWindowFocus(hasFocus);
		Log.d(TAG, "-----onWindowFocusChanged: "+(hasFocus ? "true" : "false"));
	}


	/**
	 * 获取剪贴板中的内容
	 */
	public String getClipBoardString(){
		return AndroidTools.instance.getClipboardText();
	}
	/**
	 * 设置内容到剪贴板
	 */
	public void setClipBoardString(String content){
		AndroidTools.instance.copyToClipboard(content);
	}

	public String[] GetObtainWifiInfo(){
		String[] strWifi = AndroidTools.instance.getWifiInfo();

		return strWifi;
	}

	public int[] GetMonitorBatteryState(){
		return AndroidTools.instance.getBatteryInfo();
	}

	public int GetNetworkState(){
		return AndroidTools.instance.getNetworkType();
	}


	/**
	 * Reads the integer meta-data APPGAME_APPID from the manifest. A missing or non-integer key
	 * gives Bundle's default 0, and a failed package lookup also leaves 0. If the manifest
	 * declares no meta-data at all, metaData is null and the resulting NullPointerException is not
	 * caught.
	 */
	public int GetIntegerXML()
	{
		int id=0;
		ApplicationInfo appInfo = null;
		try {
			appInfo = getApplication().getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			id = appInfo.metaData.getInt("APPGAME_APPID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Returns the integer meta-data under strKeyId as decimal text: a value of 12345 gives
	 * "12345", and a missing or non-integer key gives "0". A failed package lookup returns the
	 * initial empty string.
	 */
	public String GetXmlClientId(String strKeyId)
	{
		String id="";
		ApplicationInfo appInfo = null;
		try {
			appInfo = getApplication().getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			id = id+appInfo.metaData.getInt(strKeyId);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return id;
	}


	public void DownloadGame(final String urlXmlConfig, final String dirPath) {
		ApkDownloader.instance.downloadGame(urlXmlConfig, dirPath);
	}

	public void InstallApk() {
		ApkDownloader.instance.installApk();
	}

	/**
	 * Both loaders return AndroidTools byte arrays, LoadBytes by bundle name and LoadFile by file
	 * path.
	 */
	public byte[] LoadBytes(final String bundleName) {
		return AndroidTools.instance.loadAssetBundle(bundleName);
	}

	public byte[] LoadFile(final String filePath) {
		return AndroidTools.instance.readAssetBundle(filePath);
	}

	public void ExitGame() {
		MasterSdk.instance.exitProcess();
	}


	public void QuitApp(int nType) {
		// nType is logged and then passed unchanged to MasterSdk.onQuitGame.
		Log.d("QuitApp:", "nType"+nType);
		MasterSdk.instance.onQuitGame(nType);
	}


	//----------------Master SDK-------------------------
	public void MasterSDKLogin() {
		// Thin pass-throughs to MasterSdk; all return void except the three getters below, so none
		// of them reports an outcome to its caller.
		MasterSdk.instance.login();
	}
	public void MasterSDKDoPayBySDK(String strRechargeInfo) {
		MasterSdk.instance.pay(strRechargeInfo);
	}
	public void MasterSDKLogout() {
		MasterSdk.instance.logout();
	}
	public void MasterSDKOnQuit() {
		MasterSdk.instance.exitGame();
	}
	public void MasterSDKDestroySDK() {
		MasterSdk.instance.releaseSdk();
	}
	public void MasterSDKOnCheckUpdate() {
		MasterSdk.instance.checkUpdate();
	}
	public void MasterSDKOnUserCenter() {
		MasterSdk.instance.openUserCenter();
	}
	public void MasterSDKSubmitEvent(String strEventId) {
		MasterSdk.instance.submitEvent(strEventId);
	}
	public void MasterSDKSubmitGiftCode(String strGiftCode) {
		MasterSdk.instance.submitGiftCode(strGiftCode);
	}
	public void MasterSDKSetAntiAddictTimeLimited(int nCanPayMonth,int nFlag){
		MasterSdk.instance.setAntiAddictTimeLimited(nCanPayMonth,nFlag);
	}
	public void MasterSDKSubmitUserOnlineTime(int nTime,int nPointType){
		MasterSdk.instance.submitUserOnlineTime(nTime,nPointType);
	}
	public void MasterSDKSubmitUserInfo(String strUserId, String strUserName){
		MasterSdk.instance.submitUserInfo(strUserId, strUserName);
	}
	public void MasterSDKSetScreenCapturer(){
		MasterSdk.instance.setScreenCapturer();
	}

	public void MasterSDKGetUserAge(){
		MasterSdk.instance.getUserAge();
	}

	public void MasterSDKOnGetMemberUI(String strLoginName){
		MasterSdk.instance.onGetMemberUI(strLoginName);
	}

	public boolean MasterSDKHadUserCenter(){
		// Returns MasterSdk's needsExtraVerify result as is.
		return MasterSdk.instance.needsExtraVerify();
	}

	public String MasterSDKOnGetMemberInfo(){
		return MasterSdk.instance.getExtraInfo();
	}
	public String MasterSDKGetChannelName(){
		return MasterSdk.instance.getChannelName();
	}


	//--------------------------lanlerex----------------------------------------
	public int CloudClickSDKIsEmulator(){
		// These calls delegate to LanleRexHelper's shared LanleRex instance; UserStart there also
		// adds the fixed app key.
		return LanleRexHelper.isEmulator();
	}

	public String CloudClickSDKGetLocalIp(){
		return LanleRexHelper.getLocalIp();
	}

	public int CloudClickSDKUserStart(String strUserName){
		return LanleRexHelper.userStart(strUserName);
	}

	public void LanleRexSDKStop(){
		LanleRexHelper.stop();
	}

	//-----------------------------Quick Verify------------------------------------
	public void InitBstQuickVerifyApiSDK(){
		// QuickVerifySdk gets no init call in onCreate, unlike most helpers; this is the only
		// place here that calls initVerifySdk.
		Log.d("kk","InitBstQuickVerifyApiSDK: " );
		QuickVerifySdk.instance.initVerifySdk();
	}

	public void GetQuickVerifyToken(){

		Log.d("kk","GetQuickVerifyToken: " );
		QuickVerifySdk.instance.requestVerifyToken();
	}

	public void GetQuickLoginToken(){
		Log.d("kk","GetQuickLoginToken: " );
		QuickVerifySdk.instance.requestLoginToken();
	}
	//------------------------------------------------------------------------
}
