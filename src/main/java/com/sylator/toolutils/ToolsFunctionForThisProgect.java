/*
 * Static helpers used by the SDK, plus a small loading dialog: they read manifest meta-data,
 * derive a stable device id and trial-account credentials from it, check declared permissions,
 * save and load text files on external storage, check user names, make random strings and hash the
 * app's signing certificates. Most helpers reach the application through
 * SylatorSDK.getInstance.getApplication(), so the SDK must hold an application before they are
 * called. getOpenUDID, getDeviceUuid, getLocalAndroidId, getLocalDeviceId and hasPermiss call one
 * another, and the derived UUID is cached in the "eagame_sdk" preferences.
 */
package com.sylator.toolutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

public class ToolsFunctionForThisProgect {
	private static final String TAG="ToolsFunction";
	
	private ToolsFunctionForThisProgect (){
		
	}

	/**
	 * Finishes the activity first, then kills the whole process, so other activities and services
	 * in the process stop too.
	 */
	public synchronized static void quitApp(Activity activity) {
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Clears the frame, then adds a zero-height placeholder before the given view, which fills the
	 * width and wraps its height.
	 */
	public static void showInFrame(Context context, FrameLayout mainView, View view) {
		mainView.removeAllViews();
		mainView.addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mainView.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Queries PackageManager afresh on every call, so none of the getters below cache meta-data; a
	 * NameNotFoundException also yields the empty bundle.
	 */
	private static Bundle getMetaDataValue(){
		ApplicationInfo appInfo = null;
		Bundle metaData = null;
		try {
			appInfo = SylatorSDK.getInstance.getApplication().getPackageManager()
					.getApplicationInfo(SylatorSDK.getInstance.getApplication().getPackageName(),
							PackageManager.GET_META_DATA);
			if(appInfo != null)
				metaData = appInfo.metaData;
		} catch (NameNotFoundException e){}
		// A manifest without meta-data reads as an empty bundle: every key is missing.
		return metaData == null ? new Bundle() : metaData;
	}
	
	public static boolean containsKey(String key) {
		return getMetaDataValue().containsKey(key);
	}
	
	public static String getMetaDataString(String key) {
		return getMetaDataValue().getString(key);
	}
	
	/**
	 * Bundle.getInt gives 0 for a missing key or a non-int value, so 0 cannot be told apart from
	 * absence without containsKey.
	 */
	public static Integer getMetaDataInt(String key) {
		return getMetaDataValue().getInt(key);
	}
	
	/**
	 * Bundle.getBoolean gives false for a missing key or a non-boolean value.
	 */
	public static boolean getMetaDataBoolean(String key) {
		return getMetaDataValue().getBoolean(key);
	}

	public static void hideSoftInput(Context context,View view){
		InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	public static String base64encode(String str){
		// Null or empty input gives "", and NO_WRAP keeps line breaks out of the output.
		if(!TextUtils.isEmpty(str)){
			return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
		}
		return "";
	}
	
	/**
	 * 通过信息创建的用户名
	 */
	public static String getOpenUDID() {
		String android_id = null;
		try {
			// If the android id equals the fixed value checked below, the id from getDeviceUuid is
			// used instead; an exception or a null id gives "".
			android_id = getLocalAndroidId();
			// 获取android_id
			// 判断获取 android_id 是否有异常
			if ("9774d56d682e549c".equals(android_id))
				android_id = getDeviceUuid();
		} catch (Exception e) {
		}
		if (null == android_id)
			return "";
		return MD5Util.getMD5String(android_id);
	}

	public static String getTryAccountUsername(){
		return getOpenUDID() + "@mobile";
	}

	public static String getTryAccountPassword(){
		// Needs getOpenUDID to return at least ten characters; an empty id makes substring throw
		// StringIndexOutOfBoundsException.
		return  getOpenUDID().substring(0, 10);
	}
	
	/**
	 * 获取设备的唯一标识符
	 */
	public static String getDeviceUuid() {
		UUID uuid = null;
		// SharedPreferences 保存device_id
		SharedPreferences preferences = SylatorSDK.getInstance.getApplication().getSharedPreferences("eagame_sdk",Activity.MODE_PRIVATE);
		// A stored id wins, so the value stays the same across calls once saved; a malformed
		// stored string makes UUID.fromString throw.
		String device_id = preferences.getString("device_id", null);
		if (device_id != null) {
			uuid = UUID.fromString(device_id);
		} else {
			String android_id = getLocalAndroidId();// 获取android_id
			// A null android id throws on getBytes and lands in the catch, which picks a random
			// UUID.
			try {
				if (!"9774d56d682e549c".equals(android_id))
					uuid = UUID.nameUUIDFromBytes(android_id.getBytes("utf8"));
				else if (hasPermiss(android.Manifest.permission.READ_PHONE_STATE)) {
					String deviceId = getLocalDeviceId();
					uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId
							.getBytes("utf8")) : UUID.randomUUID();
				}
			} catch (Exception e) {
				uuid = UUID.randomUUID();
			}
			// Random UUIDs are stored as well, so later calls reuse them instead of making new
			// ones.
			if (uuid != null)
				preferences.edit().putString("device_id", uuid.toString())
						.commit();
		}
		return uuid != null ? uuid.toString() : "";
	}

	/**
	 * 获取本机的AndroidID
	 */
	public static String getLocalAndroidId() {
		return Secure.getString(SylatorSDK.getInstance.getApplication().getContentResolver(), Secure.ANDROID_ID);
	}

	/**
	 * 检测程序是否有制定权限
	 * 
	 * @param permiss
	 *            权限标识符
	 */
	public static boolean hasPermiss(String permiss) {
		boolean hasPermiss = false;
		try {
			PackageInfo info;
			info = SylatorSDK.getInstance.getApplication().getPackageManager()
					.getPackageInfo(SylatorSDK.getInstance.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
			// requestedPermissions lists the permissions declared in the manifest, so this says
			// nothing about whether the user granted one at runtime.
			String[] permissions = info.requestedPermissions;
			if (null == permissions || permissions.length == 0)
				return false;
			for (String perm : permissions) {
				if (perm.equals(permiss)) {
					hasPermiss = true;
					break;
				}
			}
		} catch (NameNotFoundException e) {
		}
		return hasPermiss;
	}

	/**
	 * 获取返回设备id
	 */
	public static String getLocalDeviceId() {
		String deviceId = "";
		// Returns "" without the declared permission; getDeviceId itself may still return null,
		// which getDeviceUuid handles.
		if (hasPermiss(android.Manifest.permission.READ_PHONE_STATE)) {
			TelephonyManager tm = (TelephonyManager) SylatorSDK.getInstance.getApplication()
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		}
		return deviceId;
	}

	/**
	 * 判断是否可以读取sd卡
	 */
	public static boolean isRead() {
		String state = Environment.getExternalStorageState();
		// A read-only mount still allows reading.
		return Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	/**
	 * 判断是否可以写入内存卡
	 */
	public static boolean isWrite() {
		String state = Environment.getExternalStorageState();
		// Needs both the declared permission and a writable mount; read-only storage fails here.
		return hasPermiss(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
				&& Environment.MEDIA_MOUNTED.equals(state);
	}

	/**
	 * 保存在SD卡上的文本
	 */
	public static void saveData(Context context, String fileName, String content) {
		if (isWrite()) {
			// The file lands in eagame/data under the external storage root; readData builds the
			// same path, so both must change together.
			String path = File.separator + "eagame" + File.separator + "data" + File.separator;
			File file = new File(Environment.getExternalStorageDirectory()
					.toString() + path + fileName);
			if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();
			FileOutputStream fos;
			try {
				// FileOutputStream without append replaces any earlier content of the file.
				fos = new FileOutputStream(file);
				try {
					fos.write(content.getBytes());
				} finally {
					fos.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "写入文件失败");
			}
		} else {
			Log.e(TAG, "写入文件失败，请添加SD卡及"
					+ android.Manifest.permission.WRITE_EXTERNAL_STORAGE
					+ "权限");
		}
	}

	/**
	 * 读取sd卡中的数据
	 * 
	 * @param fileName
	 *            文件名称
	 */
	public static String readData(String fileName) {
		String path = File.separator + "eagame" + File.separator + "data" + File.separator;
		File file = new File(Environment.getExternalStorageDirectory()
				.toString() + path + fileName);
		byte[] data = null;
		// A missing file, unreadable storage and an IOException all end up returning "".
		if (isRead() && file.exists()) {
			FileInputStream in;
			try {
				in = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				int count = 0;
				try {
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					in.close();
				}
				data = out.toByteArray();
				out.close();
			} catch (IOException e) {
				DebugLog.e(TAG, "读取文件失败");
			}
		} else {
			DebugLog.e(TAG, "SD卡或文件不存在");
		}

		// Decodes with the platform default charset, the same one saveData used in getBytes.
		return data == null ? "" : new String(data);
	}

	/**
	 * 判断用户名是否有特殊字符
	 */
	public static boolean hasOnlyAllowedCharacters(String str){
		//验证规则：只能输入数字字母@-_. 不能输入汉字
		str = str.replaceAll("[a-z]*[A-Z]*\\d*-*_*\\s*\\.*@*", "");
		if(str.length()==0){
			return true;
		}
		return false;
	}

	/*随机生成可拼接字符*/
	private static final String POSSIBLE_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	@SuppressLint("TrulyRandom")
	public static String generateRandomString(int length) {
		// Length 0 gives ""; a negative length makes the StringBuilder constructor throw.
		final StringBuilder randomString = new StringBuilder(length);
		final SecureRandom random = new SecureRandom();
		for (int i = 0; i < length; i++) {
			// Each character is drawn uniformly from the 62 entries of POSSIBLE_CHARS.
			randomString.append(POSSIBLE_CHARS.charAt(random.nextInt(POSSIBLE_CHARS.length())));
		}
		return randomString.toString();
	}

	public static String getHash(Context context, String packname) {
		String hash = "";
		PackageInfo info = null;
		try {
			// 获取签名证书
			info = context.getPackageManager().getPackageInfo(packname,
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			int count = signatures.length;
			// Each signature is hashed with SHA-1, but hash is overwritten every round, so with
			// several signatures only the last one is returned; all of them are logged.
			for (int i = 0; i < count; i++) {
				Signature signature = signatures[i];
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// Base64.DEFAULT ends the text with a line break, so callers comparing hashes may
				// need to trim it.
				hash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
				Log.i("KeyHash:", hash);
			}
		} catch (NameNotFoundException e) {
			Log.i(TAG, e.getMessage());
			// A failed lookup or a missing algorithm returns "" or the last hash already computed.
			return hash;
		} catch (NoSuchAlgorithmException e) {
			Log.i(TAG, e.getMessage());
			return hash;
		}
		return hash;
	}

	public static String getTryAccountEmail() {
		return "trygameuser@demo.example";
	}

	/**
	 * Full-screen translucent dialog that dims the screen and shows a centered rounded box with a
	 * spinner and a waiting message.
	 */
	public static class EaGameProgressDialog extends Dialog {
		public EaGameProgressDialog(Context context) {
			super(context,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		}

		@Override
		protected void onCreate (Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			RelativeLayout root = new RelativeLayout(getContext());
			root.setGravity(Gravity.CENTER);
			root.setBackgroundColor(Color.BLACK);
			// Alpha 40 out of 255 makes the black backdrop only lightly dim the screen behind it.
			root.getBackground().setAlpha(40);
			setContentView(root, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			setupContent(root);
		}

		private void setupContent(RelativeLayout root) {
			LinearLayout ll = new LinearLayout(getContext());
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.CENTER_VERTICAL);
			ll.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			int padding = dp(5);
			ll.setPadding(padding, padding, padding, padding);

			GradientDrawable gd = new GradientDrawable();
			gd.setColor(Color.parseColor("#424242"));
			gd.setCornerRadius(dp(6));
			ll.setBackgroundDrawable(gd);

			ProgressBar pb = new ProgressBar(getContext());
			pb.setLayoutParams(new LinearLayout.LayoutParams(dp(20), dp(20)));
			ll.addView(pb);

			TextView tv = new TextView(getContext());
			// The text comes from the application's resources rather than the dialog's context.
			String promot = SylatorSDK.getInstance.getApplication().getResources()
					.getString(R.string.wait_promot);
			tv.setText(promot);
			tv.setHeight(dp(24));
			tv.setTextSize(14.0f);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(dp(5), 0, 0, 0);
			tv.setTextColor(Color.WHITE);
			ll.addView(tv);
			root.addView(ll);
		}

		/**
		 * Converts dp to pixels and rounds to the nearest pixel: at density 2.0, dp(5) is (int)(10
		 * + 0.5), which is 10.
		 */
		private int dp(int dp) {
			final float scale = getContext().getResources()
					.getDisplayMetrics().density;
			return (int) (dp * scale + 0.5f);
		}
	}
}
