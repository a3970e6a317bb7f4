/*
 * Static entry points that the native game calls into Java for login, payment, sharing, recording,
 * the browser, the clipboard, device state and downloads. Most UI and SDK work is wrapped in a
 * Runnable and posted to GameContext.HANDLER, some of it with a delay, while getters read
 * GameContext or AppUtil fields directly on the caller's thread. Long-running fetches follow a
 * start-then-poll pattern: DownLoadHeroInfo and DownLoadSeverList clear a flag in AppUtil and set
 * it on a worker thread, and PthreadDownMessage pairs with GetBackResultSuf and GetBackResult. The
 * static state shared across calls includes lockThread, the back-result fields and
 * MEDIA_START_TIME.
 */
package shell.jni;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

import shell.game3d.lib.Game3dEditBoxDialog;
import shell.game3d.lib.Game3dMusic;
import shell.game3d.lib.Game3dRenderer;
import shell.game3d.lib.Game3dSystemHelp;
import shell.gamelib.GameContext;
import shell.gamelib.GameManager;
import shell.gamelib.GameUIHandler;
import shell.support.AppUtil;
import shell.support.DialogTipsManager;

public class C2Java {
	/**
	 * Guard for PthreadDownMessage, set to true when a request is posted; this class only ever
	 * sets it to true.
	 */
	public static boolean lockThread=false;
	/**
	 * Holds the runnable of the most recent accepted PthreadDownMessage request and is replaced on
	 * each one.
	 */
	public static Runnable sendUrlRunnable;
	/**
	 * Result text stored through SetBackResult and read back through GetBackResult.
	 */
	public static String m_BackResult;
	/**
	 * Completion flag for PthreadDownMessage, set true on the GL thread after the native fetch
	 * returns.
	 */
	public static boolean m_BackResultSuf;

	/**********************用户信息********************/
	public static boolean IsLoginSuccess() {
		return GameContext.USER_LOGIN;
	}

	public static boolean IsUsePopUpLogin() {
		return GameContext.GAME_LOGIN;
	}
	public static void SetLoginSuccess(boolean success) {
		GameContext.USER_LOGIN=success;
	}
	public static void SetUsePopUpLogin(boolean use) {
		GameContext.GAME_LOGIN=use;
	}
	/**
	 * Every argument is captured as final so the posted runnable can call the SDK pay method later
	 * on the handler thread; this method returns before the payment starts.
	 */
	public static void gamePay(final String proID, final String productName, final int price, final String gameOrder, final int srvID) {
		GameContext.HANDLER.post(new Runnable() {
			@Override
			public void run() {
				GameContext.SDK.pay(GameContext.CONTEXT, proID, productName, price, gameOrder, srvID);
			}
		});
	}
	public static void showMyEditTextDialog(){
		Game3dSystemHelp.showMyEditTextDialog();
	}
	public static String getAnnouncementContent(){
		return UpdateResJava2C.getAnnouncementContent();
	}

	/**
	 * True whenever GameContext.isFullyMedia() is false.
	 */
	public static boolean getIsSmall() {
		return !GameContext.isFullyMedia();
	}
	//解压资源
	public static boolean unZipFolder(String zipFileString, String outPathString){
		// Any exception from AppUtil.unZipFolder is printed and reported as false, so callers see
		// a failure result rather than a throw; copyFile below has no such catch.
		try {
			return AppUtil.unZipFolder(zipFileString,outPathString);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	 public static boolean copyFile(String zipFileString, String outPathString){
		 return AppUtil.copyFile(zipFileString,outPathString);
	 }
	 //设置MD5值
	public static void setMedia1PakMD5(String value){
		// commit() writes synchronously and its success result is discarded; the two setters
		// differ only in the key, media1Md5 or media2Md5.
		GameContext.SHELL_SP.edit().putString("media1Md5",value).commit();;
	}
	public static void setMedia2PakMD5(String value){
		GameContext.SHELL_SP.edit().putString("media2Md5",value).commit();;
	}
	//打印Log
	public static void lordLog(String value){
		Log.e("yttl",value);
	}
	

	//关闭键盘
	public static void closeKeyboard() {
		GameContext.HANDLER.post(new Runnable() {
			@Override
			public void run() {
				Game3dEditBoxDialog.closeKeyboardClient();
			}
		});
	}
	
	//获得电池电量
	public static int getBatteryLevel() {
		return GameContext.BATTERY_LEVEL;
	}
	
	
	//震动
	public static void gameVibration() {
		// Vibrates for a fixed 500 ms, and the service lookup happens inside the posted runnable
		// on the handler thread.
		GameContext.HANDLER.post(new Runnable() {
			@Override
			public void run() {
				Vibrator vibrator= (Vibrator) GameContext.CONTEXT.getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(500);
			}
		});
	}

	/*********************** 录音********************************/
	/*
	 * 得到音频时间
	 */
	public static float getSoundDuration(String path) {
		return Game3dMusic.GetSoundDuration(path);	
	}
	/*
	 * 开始录音
	 */
	public static void startRecording() {
		// Recording start, stop and playback only queue a message key on GameContext.HANDLER and
		// return at once; playRecording also passes the path under the "recordingPath" key.
		GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_RECORD_START);
	}
	/*
	 * 结束录音
	 */
	public static void stopRecording() {
		GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_RECORD_STOP);
	}
	/*
	 * 播放录音
	 */
	public static void playRecording(String recordingPath) {
		GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_PLAY_RECORD,"recordingPath", recordingPath);
	}
	/*
	 * 停止播放录音
	 */
	public static void StopSound() {
		GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_PLAYRECORD_STOP);
	}

	/************************** 浏览器 ****************************************/
	/**
	 * 利用手机安装的浏览器进入WAP页
	 *
	 * @param url  WAP页地址
	 */
	public static void goToUrl(final String url,final int type) {
		GameContext.HANDLER.post(new Runnable(){
            @Override
            public void run() {
            	
            	// The URL is stored in GameContext.HTTP_REQUEST_URL before branching, so it is set
            	// for both the external viewer and the in-game web view.
            	GameContext.HTTP_REQUEST_URL=url;
            	// Any type other than 1 sends a VIEW intent and then finishes the current
            	// activity, while type 1 keeps the game running and calls
            	// AppUtil.openGameWebView().
            	if(type!=1){//系统浏览器
            		Intent intent = new Intent();  
                    intent.setAction("android.intent.action.VIEW");  
                    Uri content_url = Uri.parse(GameContext.HTTP_REQUEST_URL);
                    intent.setData(content_url);
                    GameContext.CONTEXT.startActivity(intent);
                    GameContext.CONTEXT.finish();
            	}else{//游戏内网页
            		AppUtil.openGameWebView();  	
            	}
    
            }
        });
	}
	
	/**********************限制帧率********************/
	
	public static void limitframe(int value,final float bright) {
		// Converts frames per second into a frame interval: the reciprocal of value scaled by
		// Game3dRenderer.NANOSECONDSPERSECOND, so value 30 gives half the interval of value 15.
		// Value 0 makes the division infinite, and the long cast turns that into Long.MAX_VALUE.
		// The interval is set at once on the calling thread, while the brightness change is posted
		// to the handler.
		Game3dRenderer.sAnimationInterval = (long) (1.0 / value * Game3dRenderer.NANOSECONDSPERSECOND);
		GameContext.HANDLER.post(new Runnable() {
			@Override
			public void run() {
				AppUtil.setBrightness(GameContext.CONTEXT,bright);
			}
		});
	}
	public static float Getbright() {

		return AppUtil.getBrightness(GameContext.CONTEXT);
		
	}
	public static int getCPUTickCount() {
		// Returns the renderer's INTERVAL truncated to int, overridden to 1000 while
		// GameContext.GUARD_STATUS_ON_RESUME is set.
		int interval=(int)Game3dRenderer.INTERVAL;
		if(GameContext.GUARD_STATUS_ON_RESUME){
			interval=1000;
		}
		return interval;
	}
	public static void getServerXml() {
		UpdateResJava2C.getServerXml();
	}
	public static int selectServerCompareVersion() {
		return UpdateResJava2C.selectServerCompareVersion();
	}
    /**********************退出游戏********************/
    public static void exitGame(){
    	GameContext.CONTEXT.finish();
    }

    /**********************判断网络状态********************/
    public static int getConnectedState(){
		// Returns 0 when there is no active network or it is not connected, 1 for a connected
		// Wi-Fi network and 2 for any other connected type, such as mobile data.
		ConnectivityManager connManager = (ConnectivityManager) GameContext.CONTEXT .getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if(info.getType()==ConnectivityManager.TYPE_WIFI){
				return 1;
			}else {
				return 2;
			}
		} 
		return 0;
    }
    
    /**********************       登陆       ********************/
    public static void popupLogin(final int userId){
    	// The checks run in order: a recorded SDK init failure shows the init-fail dialog,
    	// otherwise a toast is shown if init has not yet succeeded, and login is scheduled only
    	// when both checks pass.
    	if(GameContext.SDK_INIT_FAIL) {
    		GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DAILOG,"dailogType",DialogTipsManager.DialogEnum.SDK_INIT_FAIL);
    		return;
    	}
    	if(!GameContext.SDK_INIT_SUCCESS){
    		GameContext.HANDLER.post(new Runnable() {
    			@Override
    			public void run() {
    				Toast.makeText(GameContext.CONTEXT, AppUtil.getTextString("toast_sdkinit_fial"), Toast.LENGTH_SHORT).show();
    			}
			});
    		return;
    	}
    	// Login is posted with a 1000 ms delay, and backToLogin below delays logout by 500 ms in
    	// the same way; both methods return before the SDK is called.
    	GameContext.HANDLER.postDelayed(new Runnable() {
			
			@Override
			public void run() {
		    	GameContext.SDK.login(GameContext.CONTEXT, userId);
				
			}
		}, 1000);
    }

	/**********************		注销        ********************/
	public static void backToLogin(){
		GameContext.HANDLER.postDelayed(new Runnable() {
			@Override
			public void run() {
				GameContext.SDK.logout(GameContext.CONTEXT);
			}
		}, 500);
	}
    /********************** 获取系统包名 ********************/
    public static String getPackageName(){
    	return AppUtil.getPackageName(GameContext.CONTEXT);
    }
	public static void ShowKF(int kfType, int kfId, String playName) {
		
	}
	public static void requestBeautifulGirlsRoom(String roomId, String token) {}
	public static void startBeautifulGirls(String domain, String appId, String businessId) {}
	public static void stopBeautifulGirls() {}
	public static void sendBeautifulGirlsGift(final String giftId, final String roomId, final int giftNum, final String sender, final String senderId, final String token, final String rmbPoint) {}
	public static void sendBeautifulGirlsMsg(final String msg) {}

	/**
	 * 复制到粘贴板
	 * @param msg
     */
	public static void copyToPasteBoard(final String msg) {
		GameContext.HANDLER.post(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				// The clipboard entry is plain text labelled "game", and the service is fetched
				// inside the runnable, so both steps run on the handler thread.
				ClipboardManager cmb = (ClipboardManager) GameContext.CONTEXT.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setPrimaryClip(ClipData.newPlainText("game", msg));
			}
		});

	}

	public static void setRecordID(String recordId) {

	}

	public static void DownLoadHeroInfo(){
		// Each call starts a new thread. The finish flag is cleared before that thread starts and
		// set after the native fetch, so native code polls IsDownLoadHeroInfoComplete until it
		// reads true.
		AppUtil.heroInfoFinish = false;
		new Thread(new Runnable() { // 执行耗时操作
			@Override
			public void run() {
				Java2C.GetRoleMsg();
				AppUtil.heroInfoFinish = true;
			}
		}).start(); // 启动线程
	}
	
	public static void DownLoadSeverList(){
		// Uses the same start-then-poll pattern as DownLoadHeroInfo, with serverListFinish and
		// UpdateResJava2C.GetServerXml(2); a poll of IsDownLoadSeverListComplete right after this
		// call returns false.
		AppUtil.serverListFinish = false;
		new Thread(new Runnable() { // 执行耗时操作
			@Override
			public void run() {
				UpdateResJava2C.GetServerXml(2);
				AppUtil.serverListFinish = true;
			}
		}).start(); // 启动线程
	}
	
	public static boolean IsDownLoadHeroInfoComplete() {
		
		return AppUtil.heroInfoFinish;
	}
	
	public static boolean IsDownLoadSeverListComplete() {

		return AppUtil.serverListFinish;
	}
	public static long MEDIA_START_TIME = 0;
	public static void PlayMovie( String filePath ){
		// Accepts at most one call per 2000 ms. MEDIA_START_TIME starts at 0, so the first call
		// plays. A call 1500 ms after an accepted one calls Java2C.StopMovie and leaves the
		// timestamp unchanged, so a further call at 2100 ms plays again.
		long media_cur_time = System.currentTimeMillis();//timeMills
		if(media_cur_time - MEDIA_START_TIME >= 2000){//大于两秒
			MEDIA_START_TIME  = media_cur_time ;//重置
			GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_PLAYVIDEO,"videoPath",filePath);
		}else{
			Java2C.StopMovie();
		}
	}
	public static boolean GetIsForceUpdate(){
		return UpdateResJava2C.GetIsForceUpdate();
	}
	
    public static void submitUserInfo(final int type, final String roleId, final String roleName, final String serverId, final String serverName, final int roleLevel, final int vipLevel, final String unionName, final String balance) {
		GameContext.HANDLER.post(new Runnable() {

			@Override
			public void run() {
				GameContext.SDK.submitUserInfo(GameContext.CONTEXT, type,roleId,roleName,serverId,serverName,roleLevel,vipLevel,unionName,balance);
			}
		});


	}

	public static void PthreadDownMessage(final String m_url){
    	// While a request is open, lockThread stays true and later calls return without doing
    	// anything; the renderer clears it once the result is handed on. Each request gets its
    	// own runnable for its own m_url.
    	if (!lockThread) {
    			// The native fetch runs on the handler thread, and the completion flag is set
    			// afterwards on the GL thread through runOnGLThread, so native code polling
    			// GetBackResultSuf sees true only after JCPthreadDownMessage has returned.
    			sendUrlRunnable = new Runnable() {
    				@Override
    				public void run() {
    					Java2C.JCPthreadDownMessage(m_url);
						GameManager.getInstance().runOnGLThread(new Runnable() {
							@Override
							public void run() {
								SetBackResultSuf(true);
							}
						});
    				}
    			};
			GameContext.HANDLER.post(sendUrlRunnable);
    		lockThread = true;
    	}
    }

    /**
     * 设置同步信息
	 * @param m_BackResult
     */
	public static void SetBackResult(String m_BackResult) {
		// The parameter shadows the field, which is why the assignment is qualified with C2Java.
		C2Java.m_BackResult = m_BackResult;
	}

	public static String GetBackResult(){
		return m_BackResult;
	}

	public static boolean GetBackResultSuf() {
		return m_BackResultSuf;
	}

	public static void SetBackResultSuf(boolean m_BackResultSuf) {
		C2Java.m_BackResultSuf = m_BackResultSuf;
	}


	public static void screenShotFun(){
		// Both screenshot methods only set request state and differ only in SCREEN_TYPE, "1" here
		// and "2" in screenShotAndShare; no capture happens during the call.
		GameContext.SCREEN_TYPE = "1";
		GameContext.IS_TAKEPIC = true;
	}

	public static void screenShotAndShare(){
		GameContext.SCREEN_TYPE = "2";
		GameContext.IS_TAKEPIC = true;
	}

	//分享图片
	public static void setWeiXinShareFun(final String title,final String desc,final String imgPath,final String url, final int type){
		GameContext.HANDLER.post(new Runnable() {
			@Override
			public void run() {
				// type is narrowed to byte, so values outside -128..127 wrap around; for example,
				// 300 becomes 44.
				GameContext.SDK.ShareImage(GameContext.CONTEXT, title, desc, imgPath,(byte) type);
			}
		});
	}
	//fb分享
	public static void fbShareLink(final String link,final String name,final String caption,final String description, final String pic){
		GameContext.HANDLER.post(new Runnable() {
			@Override
			public void run() {
				GameContext.SDK.fbShareLink(GameContext.CONTEXT, link, name, caption,description,pic);
			}
		});
	}



	public static void setWeiBoShareFun(final String title,final String desc,final String imgPath,final String url){
		GameContext.HANDLER.post(new Runnable() {
			@Override
			public void run() {
                // Works like the WeChat variant, but the share target is fixed to
                // GameContext.SHARE_TO_SINA.
                GameContext.SDK.ShareImage(GameContext.CONTEXT, title, desc, imgPath,GameContext.SHARE_TO_SINA);
			}
		});
	}


	public static void setLaoHuShareFun(String title,String desc,String imgPath,String url){

	}

	public static void laoHuaAnalysisEvent(final String eventKey){
		// ASDK is checked for null on the calling thread before posting and is not checked again
		// inside the runnable.
		if(GameContext.ASDK != null){
			GameContext.HANDLER.post(new Runnable() {
			@Override
			public void run() {
					GameContext.ASDK.event(GameContext.CONTEXT, eventKey);
				}
			});
		}
	}

	//特殊类型事件处理
	public static void specialFunctionForChannel(final String key, final int opStatus, final String checkStr){
		GameContext.HANDLER.post(new Runnable() {
			@Override
			public void run() {
				GameContext.SDK.specialFunctionForChannel(key, opStatus, checkStr);
			}
		});
	}

	public static void setPluginAppName(String app_names){

		JSONArray names;
		try {
			// The whole string must parse as a JSON array, and each element is appended to
			// GameContext.SCRIPT_APP_NAMES as a string; a JSONException is printed and swallowed.
			names = new JSONArray(app_names);
			for (int i=0;i < names.length();i++)
			{
				GameContext.SCRIPT_APP_NAMES.add(names.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		//根据app名称判断是否有脚本存在
		GameContext.HANDLER.post(new Runnable(){
					public void run() {
						if(AppUtil.checkScript(GameContext.CONTEXT)){
                            DialogTipsManager.getInstance().show(DialogTipsManager.DialogEnum.ROBOT_SCRIPT_ERROR,DialogTipsManager.DialogEnum.ROBOT_SCRIPT_ERROR.getMessage());
                            GameManager.getInstance().onPause(GameContext.CONTEXT);
						}
					}
				});
    }

	public static void systemKeycodeBace() {
        GameContext.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Shows the exit confirmation dialog instead of exiting, unlike exitGame above,
                // which finishes the activity directly.
                DialogTipsManager.getInstance().show(DialogTipsManager.DialogEnum.EXIT_GAME, DialogTipsManager.DialogEnum.EXIT_GAME.getMessage());
            }
        });
	}
}
