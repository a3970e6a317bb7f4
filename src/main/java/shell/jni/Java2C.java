/*
 * Native declarations through which Java drives the game engine: startup with the window size and
 * asset manager, pause, resume and destroy, a per-frame tick, touch input, and setters that push
 * account, device, recording, sharing and edit-box results into native code. Each body comes from
 * the native library, and a call made before that library is loaded throws UnsatisfiedLinkError.
 * C2Java calls JCPthreadDownMessage, GetRoleMsg and StopMovie.
 */
package shell.jni;

import android.content.res.AssetManager;

/**
 * NDK
 */
public class Java2C {

	/**
	 * Receives the package name, resource search path, cache directory, display width and height,
	 * and the AssetManager so native code can read packaged assets.
	 */
	public static native boolean initGame(String packageName, String resSearchPath, String cacheDir, int dwidth, int dheight, AssetManager assetManager);

	public static native void onGamePause();

	public static native void onGameResume();

	public static native void keycodeBack();

	public static native void resetWindow(int width, int height);

	public static native void tick();

	/**
	 * Each touch call carries a pointer id with its coordinates, so simultaneous touches can be
	 * told apart by id.
	 */
	public static native void touchBegin(int id,int x, int y);
	public static native void touchMove(int id,int x, int y);
	public static native void touchEnd(int id,int x, int y);

	public static native void onDestory();

	public static native void accountChange();

	public static native String getOpentionText();

	public static native void setNewVersion(boolean b);

	// 暂停背景音乐
	public static native void pauseBackGroundMusic();

	// 恢复背景音乐
	public static native void resumeBackGroundMusic();

	public static native void SendService(String jsonStr);

	public static native void SendEventFireLuaEx(String nParam);
	
	/**
	 * Called by C2Java.PlayMovie when a request arrives within 2000 ms of the last accepted one.
	 */
	public static native void StopMovie();

	/**
	 * Called by C2Java.PthreadDownMessage on the handler thread; the completion flag is set only
	 * after this call returns.
	 */
	public static native void JCPthreadDownMessage(String m_url);

	/**
	 * Called from the worker thread started by C2Java.DownLoadHeroInfo, and its return is what
	 * lets heroInfoFinish become true.
	 */
	public static native void GetRoleMsg();
	/**
	 * NDK方法
	 */
	public static native void setGirlInfo(int returnCode,String jsonStr);

	public static native void sendMsgToClient(String msg);

	public static native void sendShowRoomsData(int length, String roomData);

	public static native void setScreenShotLink(String weixinID,String weixinCode);
	public static native void setAccountString(String m_AccountString);
	public static native void setPlatformChannel(String m_PlatformChannel);
	//登入机器mac
	public static native void setLoginMac(String macString);
	//传入自己的fb id
	public static native void setMyFbId(String my_fb_id);
	//传入fb好友列表
	public static native void setFbFriendList(String fb_friend_dict);
	public static native void setRecordParam(String recordType,int playType,String recordId);
	public static native void setRecordErrorCode(int recordId);
	//录音结束，设置下载失败状态
	public static native void setRecordDownLoadState();
	//录音结束
	public static native void soundRecordingStop();
	//录音播放开始
	public static native void soundRecordingPlayStart();
	//打赏，评论回调
	public static native void setAppStoreComment(int is_succ);

	public static native void setBatteryLevel(int batteryLevel);
	public static native void setDeviceMsg(String deviceMsg);
	//输入框结果
	public static native void setEditTextResult(String result);
	//键盘状态
	public static native void setEditTextShow(boolean result);
}
