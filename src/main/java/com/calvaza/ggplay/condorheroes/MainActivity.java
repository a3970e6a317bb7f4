/*
 * Hosts the game. onCreate lets GameManager start, initialises the DraraLiaSDK adapter, publishes
 * it as GameContext.SDK, and then starts the welcome and loading view, either at once or after
 * runtime permissions are granted. Lifecycle callbacks call super, then the SDK, then GameManager
 * where it has a matching hook. Activity results go to the SDK first and then answer the
 * GameWebView's pending file-chooser callback, which is cleared after use.
 */
package com.calvaza.ggplay.condorheroes;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import shell.gamelib.GameContext;
import shell.gamelib.GameManager;
import shell.support.DialogTipsManager;
import shell.support.GameWebView;
import shell.thirdpart.ThirdPartSdk;

public class MainActivity extends Activity {

	/**
	 * Created with the Activity, so lifecycle forwarding reaches it even when onCreate returned
	 * early.
	 */
	private ThirdPartSdk sdk = new DraraLiaSDK();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// GameManager is set up before the SDK. The SDK is published to GameContext only after
		// initSDK returns. A duplicate that GameManager finished, or a start that its storage
		// error dialog stopped, goes no further.
		if (!GameManager.getInstance().onCreate(this)) {
			return;
		}

		sdk.initSDK(this);

		GameContext.SDK = sdk;

		// Before Android M, permissions are granted at install and loading starts directly.
		// Request code 100 is matched in onRequestPermissionsResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> need_permissions = missingPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
			if (!need_permissions.isEmpty()) {
				ActivityCompat.requestPermissions(this, need_permissions.toArray(new String[need_permissions.size()]), 100);
			}
			else {
				GameContext.WELCOM_AND_LOADING_VIEW.normalprocess();
			}
		}
		else {
			GameContext.WELCOM_AND_LOADING_VIEW.normalprocess();
		}

	}

	/**
	 * Returns the permissions not yet granted, in argument order, and is empty when all are
	 * granted. With storage granted and audio denied, it returns only RECORD_AUDIO.
	 */
	public List<String> missingPermissions(Activity activity, String... permission){
		List<String> missing = new ArrayList<>();
		for (int i = 0; i < permission.length; i++) {
			int state = ActivityCompat.checkSelfPermission(activity, permission[i]);
			if (state != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission[i]);
			}
		}
		return missing;
	}

	@Override
	protected void onStart() {
		super.onStart();
		sdk.onStart(this);
		GameManager.getInstance().onStart(getApplicationContext());
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause(this);
		GameManager.getInstance().onPause(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume(this);
		GameManager.getInstance().onResume(getApplicationContext());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdk.onRestart(this);
		GameManager.getInstance().onRestart(getApplicationContext());
	}

	@Override
	protected void onStop() {
		super.onStop();
		sdk.onStop(this);
		GameManager.getInstance().onStop(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sdk.onDestroy(this);
		GameManager.getInstance().onDestroy(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key is offered to the SDK; other keys, or a back key the SDK declines, go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && sdk.onKeyDown(this, keyCode, event)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		GameManager.getInstance().onWindowFocusChanged(this, hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (sdk.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		sdk.onActivityResult(this, requestCode, resultCode, data);
		//chooseFile
		if (requestCode != GameWebView.FILE_CHOOSER_RESULT_CODE
				|| GameContext.GAME_WEB_VIEW == null) {
			return;
		}

		if (GameWebView.mUploadMessage == null &&
				GameWebView.mFilePathCallback == null) {
			return;
		}

		// A cancelled pick or missing data yields null, and that null is still delivered so the
		// pending request is answered.
		Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

		// The multi-Uri callback takes priority over the single-Uri one; at most one of them is
		// answered per result.
		if (GameWebView.mFilePathCallback != null) {
			onActivityResultAboveL(requestCode, resultCode, data);
		}
		else if (GameWebView.mUploadMessage != null) {
			GameWebView.mUploadMessage.onReceiveValue(result);
			GameWebView.mUploadMessage = null;
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent data)
	{
		if ( requestCode != GameWebView.FILE_CHOOSER_RESULT_CODE
				|| GameWebView.mFilePathCallback == null )
			return;
		Uri[] results = null;

		if ( resultCode == RESULT_OK ) {
			if ( data != null ) {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();

				// Multiple picks arrive as ClipData items. A non-null data string then replaces
				// them with a single Uri, so three clip items plus a data string deliver one Uri.
				if ( clipData != null ) {
					results = new Uri[ clipData.getItemCount() ];
					for ( int i = 0; i < clipData.getItemCount(); i++ )
					{
						ClipData.Item item = clipData.getItemAt( i );
						results[ i ] = item.getUri();
					}
				}

				if ( dataString != null )
					results = new Uri[] { Uri.parse( dataString ) };
			}
		}
		// Called even with null on cancel or failure, then cleared so the next chooser starts
		// without a stale callback.
		GameWebView.mFilePathCallback.onReceiveValue( results );
		GameWebView.mFilePathCallback = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdk.onNewIntent(this, intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		sdk.onConfigurationChanged(this, newConfig);
		GameManager.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		sdk.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		sdk.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Matches the code used in onCreate. An empty grantResults array, as when the request is
		// interrupted, counts as not granted.
		if (requestCode == 100) {
			// only the still-missing permissions were requested, so check every result
			boolean allGranted = grantResults.length > 0;
			for (int grantResult : grantResults) {
				if (grantResult != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;
				}
			}

			if (allGranted) {
				GameContext.WELCOM_AND_LOADING_VIEW.normalprocess();
			} else {
				// the game cannot load without them: say so, and its button exits
				DialogTipsManager.getInstance().show(DialogTipsManager.DialogEnum.PERMISSION, DialogTipsManager.DialogEnum.PERMISSION.getMessage());
			}
		}
	}
}
