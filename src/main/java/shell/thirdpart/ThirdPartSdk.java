/*
 * Declares what a third-party channel SDK adapter must provide to the host game: setup, login,
 * logout, payment, channel lookup and role-data reporting. It also declares hooks through which
 * the host Activity passes on its lifecycle, key, intent, configuration and activity-result
 * events. Every method is declared without a body, so any concrete adapter must implement all of
 * them.
 */
package shell.thirdpart;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public interface ThirdPartSdk {
	//-----------------以下是【官方】约定的接口---------------------
	public void initSDK(Activity activity);

	public void login(Activity _activity, int _type);

	public void logout(Activity _activity);

	/**
	 * Price is passed as an int, so no fractional amount can be expressed.
	 */
	public void pay(Activity _activity,String cpProductId,String cpProductName,int priceInCent,String cpOrderNumber, int _ext);
	
	public String getChannelId(Activity _activity);

	public void submitUserInfo(final Activity _activity, final int dataType, final String roleId, final String roleName,final String serverId,final String serverName, final int roleLevel, final int vipLevel, final String unionName, final String balance) ;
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

	public boolean onKeyDown(final Activity activity,int keyCode, KeyEvent event);

	public void ShowKF(final Activity activity,int serverId,int level,String playName);
	
	public void ShareImage(final Activity activity, String title, String desc,String imgPath,byte shareType);
	
	public void fbShareLink(Activity _activity, String link,String name,String caption,String description,String pic);

	/**
	 * Unlike onActivityResult, this variant receives no Activity and returns a boolean to its
	 * caller.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data);

	public void specialFunctionForChannel(final String key, final int opStatus, final String checkStr);

	/**
	 * A second activity-result path that carries the Activity and returns nothing.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
