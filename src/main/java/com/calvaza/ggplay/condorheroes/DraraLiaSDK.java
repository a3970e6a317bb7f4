/*
 * Adapts the Sylator platform SDK to the game shell's ThirdPartSdk interface. Init sets channel
 * flags in GameContext and marks SDK_INIT_SUCCESS once the platform reports success. Login turns
 * the platform's stored uid, name and token plus device data into a URL-encoded JSON string, which
 * reaches native code through GameContext.HANDLER and then the GL thread. Pay turns the game's
 * goods data into a platform pay request. State is shared through static GameContext fields and
 * the static CANPAY flag, and most lifecycle hooks do nothing.
 */
package com.calvaza.ggplay.condorheroes;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_login.SylatorNativeLoginRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRequestBean;
import com.sylator.sdk_channel.sylator.sdk_command_model.native_pay.SylatorNativePayRespondBean;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListener;
import com.sylator.simple_network_engine.domain_net_layer.domain_bean.IRespondBeanAsyncResponseListenerWithUIControl;
import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import shell.gamelib.GameContext;
import shell.gamelib.GameManager;
import shell.jni.Java2C;
import shell.support.AppUtil;
import shell.support.DialogTipsManager;
import shell.thirdpart.ThirdPartSdk;

class DraraLiaSDK implements ThirdPartSdk {
    /**
     * Static, so it is shared by every instance. The pay listener clears it in onBegin and sets it
     * again in onEnd, so a pay call made while a payment is open returns at once and does nothing.
     */
    public static boolean CANPAY = true;

    @Override
    public void initSDK(final Activity act) {
		// These flags are set before the asynchronous init starts, so they hold whether or not
		// init later succeeds.
		GameContext.CHANNEL_BI_KEY = "draralia";
		GameContext.SPEECH_TRANSLATE = false;

		// 接入 SylatorSDK
		SylatorSDK.getInstance.initSDK(act.getApplication(), act, new IRespondBeanAsyncResponseListener<String>() {
			@Override
			public void onSuccess(String o) {
				// This is the only place the flag is set; on failure it is left as it was and only
				// a toast reports the platform's message.
				GameContext.SDK_INIT_SUCCESS = true;
			}

			@Override
			public void onFailure(SylatorErrorBean bean) {
				Toast.makeText(GameContext.CONTEXT, "初始化 SylatorSDK 失败, 原因 = " + bean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		});
	}

    @Override
    public void onStart(Activity act) {

    }

    @Override
    public void onStop(Activity act) {

    }

    @Override
    public void onDestroy(Activity act) {

    }

    @Override
    public void onPause(Activity act) {

    }

    @Override
    public void onResume(Activity act) {

    }

    @Override
    public void onRestart(Activity act) {

    }

    @Override
    public void onConfigurationChanged(Activity act, Configuration newConfig) {

    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // MainActivity calls super.onActivityResult only when this returns true, so with false
        // that call never happens.
        return false;
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean onKeyDown(Activity act, int keyCode, KeyEvent event) {
		// During play the back key is handed to native code on the UI thread; in any other state
		// the exit-game dialog is shown instead.
		if (GameManager.onGoing(GameManager.GameStatus.PLAYING)) {
			GameContext.CONTEXT.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Java2C.keycodeBack();

				}
			});
		}
		else {
			DialogTipsManager.getInstance().show(DialogTipsManager.DialogEnum.EXIT_GAME, DialogTipsManager.DialogEnum.EXIT_GAME.getMessage());
		}

		// Always true, so MainActivity treats the back key as consumed and the Activity's default
		// back handling never runs.
		return true;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void login(final Activity act, int logincase) {

		// While a login is pending, GAME_LOGIN is true and USER_LOGIN false; success swaps them,
		// while failure leaves them pending and only shows a toast.
		GameContext.GAME_LOGIN = true;
		GameContext.USER_LOGIN = false;

		final SylatorNativeLoginRequestBean requestLoginCommand = new SylatorNativeLoginRequestBean();
		SylatorSDK.getInstance.requestCommand(act, requestLoginCommand, new IRespondBeanAsyncResponseListener<SylatorLoginRespondBean>() {
			@Override
			public void onSuccess(SylatorLoginRespondBean respond) {
				Log.i("sdk login:", "SylatorLoginRespondBean-->toJSON = " + respond.toJSONObject().toString());
				Log.i("sdk login:", "SylatorLoginRespondBean-->toXML = " + respond.toXMLString().toString());
				GameContext.GAME_LOGIN = false;
				GameContext.USER_LOGIN = true;
				final String mac = AppUtil.getMacAddress(GameContext.CONTEXT);
				final String deviceid = AppUtil.getDeviceId(GameContext.CONTEXT);

				// Account fields come from the SDK's stored login info, not from the respond
				// argument, which is only logged.
				SylatorLoginRespondBean loginResultObject = SylatorSDK.getInstance.getUserLoginInfo();
				final String uid       = loginResultObject.getUid();
				final String username  = loginResultObject.getUname();
				final String token     = loginResultObject.getToken();
				// The game side reads these keys from the account string. "os" is sent as the
				// number 2 and "pf" as "draralia".
				final JSONObject json = new JSONObject();

				try {
					json.put("pf", "draralia");
					json.put("os", 2);
					json.put("userId", uid);
					json.put("username", username);
					json.put("token", token);
					json.put("pfSub", "google");
					json.put("mac", mac);
					json.put("deviceToken", deviceid);
					json.put("deviceId", SylatorSDK.getInstance.getDeviceId());
					// The JSON is built on the callback thread, then posted to HANDLER for URL
					// encoding and finally run on the GL thread for native code. A JSONException
					// or encoding error is swallowed, and native code then receives no account
					// string for this login.
					final String loginInfos = json.toString();

					GameContext.HANDLER.post(new Runnable() {
						@Override
						public void run() {
							String accountStr;
							try {
								// the login info carries the session token, so only the user id is logged
								Log.e("sd_draralia_sdk", "userId = " + uid);
								accountStr = URLEncoder.encode(loginInfos, "UTF-8");
								GameManager.getInstance().runOnGLThread(new Runnable() {
									@Override
									public void run() {
										Java2C.setAccountString(accountStr);
									}
								});

							} catch (UnsupportedEncodingException e) {
							}
						}
					});


				} catch (JSONException e) {

				}

			}

			@Override
			public void onFailure(SylatorErrorBean bean) {
				Toast.makeText(GameContext.CONTEXT, bean.getMsg(), Toast.LENGTH_SHORT).show();
			}
		});

    }

    @Override
    public void logout(Activity act) {
		GameContext.GAME_LOGIN = true;
		GameContext.USER_LOGIN = false;
		// Clearing the stored login info makes a later pay call find null and show the
		// log-in-first toast until a new login succeeds; native code is told of the change on the
		// GL thread.
		SylatorSDK.getInstance.setUserLoginInfo(null);
		GameManager.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Java2C.accountChange();
			}
		});
    }

    @Override
    public void pay(final Activity act, String goodIndex, String goodName, int cash, final String invokeData, int goodsType) {
		if (!CANPAY)
			return;
		SylatorLoginRespondBean loginResultObject = SylatorSDK.getInstance.getUserLoginInfo();
		// Only a logged-in user can pay. Inside, the custom info is goodsType, invokeData and the
		// current epoch milliseconds joined by "|", so goodsType 2 with invokeData "order7" gives
		// "2|order7|" followed by the time.
		if (loginResultObject != null) {

			// 组合自定义参数
			String additionalInfo = String.format("%s|%s|%s", goodsType, invokeData, new Date().getTime());

			// The cash argument is in cents and is sent with two decimals and a dot, whatever the
			// locale. For example, 650 becomes "6.50" and 99 becomes "0.99".
			SylatorNativePayRequestBean requestPayCommand = new SylatorNativePayRequestBean(loginResultObject.getUname(), goodName, String.format(Locale.US, "%.2f", cash / 100.0),
					additionalInfo, "" + goodsType);

			// goodsType also goes in as a string as the last constructor argument, and the goods
			// id is set separately from goodIndex.
			requestPayCommand.setGoodsId(goodIndex);
			// 组合扩展参数
			requestPayCommand.setExtraParameters("");

			// The request runs against GameContext.CONTEXT rather than the act argument. A failure
			// is ignored apart from onEnd restoring CANPAY.
			SylatorSDK.getInstance.requestCommand(GameContext.CONTEXT, requestPayCommand,
					new IRespondBeanAsyncResponseListenerWithUIControl<SylatorNativePayRespondBean>() {
						@Override
						public void onSuccess(SylatorNativePayRespondBean respond) {
							// A successful payment is only reported to the platform's tracking
							// here; nothing is sent back to the game from this callback.
							SylatorSDK.getInstance.tracePayment(respond);

						}

						@Override
						public void onBegin() {
							CANPAY = false;
						}

						@Override
						public void onEnd() {
							CANPAY = true;
						}

						@Override
						public void onFailure(SylatorErrorBean bean) {

						}
					});

		}
    	else {
			Toast.makeText(GameContext.CONTEXT, "请先登录, 才能进行充值操作.", Toast.LENGTH_SHORT).show();
		}

    }

    @Override
    public void fbShareLink(Activity act, String link, String name, String caption, String description,String pic) {
    	// The name argument is unused, and the platform call takes caption, description, link and
    	// pic in that order.
    	SylatorSDK.getInstance.FacebookShareLink(GameContext.CONTEXT, caption, description, link, pic);
    }

    @Override
    public void submitUserInfo(Activity act, int key, String roleId, String roleName, String serverId, String serverName,
                               int roleLevel, int vipLevel, String unionName, String balance) {

		// Key 1 always reports level 1. Key 3 reports only levels 6, 13 and 22, so level 12 sends
		// nothing and level 13 sends 13. Any other key is ignored.
		switch (key) {
			case 1:
				SylatorSDK.getInstance.traceRoleLevelChanged(roleId, serverId, 1);
				break;

			case 3:
				if (6 == roleLevel || 13 == roleLevel || 22 == roleLevel) {
					SylatorSDK.getInstance.traceRoleLevelChanged(roleId, serverId, roleLevel);
				}

				break;
		}
    }

    @Override
    public void ShowKF(Activity act, int serverId,int level, String playName) {

    }

    @Override
    public void ShareImage(Activity act, String title, String desc, String imgPath, byte shareType) {

    }

    @Override
    public void specialFunctionForChannel(String key, int opStatus, String checkStr) {

    }

    @Override
    public String getChannelId(Activity act) {
        // No channel id is supplied; callers get null.
        return null;
    }

}
