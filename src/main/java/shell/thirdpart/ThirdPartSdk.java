package shell.thirdpart;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Contract between the game shell and one channel SDK. The first group mirrors the channel's own
 * calls; the second forwards host activity lifecycle and extras, so the host must call each hook
 * from its matching callback.
 */
public interface ThirdPartSdk {
	//-----------------以下是【官方】约定的接口---------------------
	public void initSDK(Activity activity);

	public void login(Activity _activity, int _type);

	public void logout(Activity _activity);

	/**
	 * Price is an integer count of cents, so 6.00 is passed as 600.
	 */
	public void pay(Activity _activity,String cpProductId,String cpProductName,int priceInCent,String cpOrderNumber, int _ext);
	
	public String getChannelId(Activity _activity);

	public void submitUserInfo(final Activity _activity, final int dataType, final String extension1, final String extension2,final String extension3,final String extension4, final int extension5, final int extension6, final String extension7, final String extension8) ;
	//-----------------以上是【官方】约定的接口---------------------

	//-----------------以下是【联运main game】项目自己需要的接口---------------------
	
	public void onBackPressed() ;
	
	public void onStart(Activity activity);

	public void onRestart(Activity activity);

	public void onResume(Activity activity);

	public void onPause(Activity activity);

	public void onStop(Activity activity);

	public void onDestroy(Activity activity);

	public void onNewIntent(final Activity activity, final Intent intent);

	public void onSaveInstanceState(Bundle outState);

	public void onConfigurationChanged(final Activity activity,final Configuration newConfig);

	/**
	 * The return value reports whether the key press was handled.
	 */
	public boolean onKeyDown(final Activity activity,int keyCode, KeyEvent event);

	public void ShowKF(final Activity activity,int serverId,int level,String playName);
	
	public void ShareImage(final Activity activity, String sImgPath, String s_SharedText,String ws_title,byte ws_share_type);
	
	public void fbShareLink(Activity _activity, String oid,String cpOrderId,String productName,String productDesc,String price);

	/**
	 * Returns a boolean so the host can tell whether the SDK consumed the result; onActivityResult
	 * below returns nothing.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data);

	public void specialFunctionForChannel(final String key, final int value, final String value2);

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
