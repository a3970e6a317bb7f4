package shell.jni;

import android.content.res.AssetManager;

/**
 * Natives of the resource update client, in libInterfaceJava2C.so. Checks return
 * UpdateRelatedEnum type codes; downloads block and return a result code.
 */
public class UpdateResJava2C {
	public static native void initHttpJava2C(AssetManager assetManager);

	public static native void setPlatForm(String platform);

	public static native int checkVersion(String resPath, String packageName);

	public static native String getUpdateFileSize(int updateType);

	public static native String getCurVersion(String resPath);

	public static native String getUpVersion();

	public static native int getCurDownLoadSize();

	public static native int getDownLoadSize();

	public static native boolean getIsValidation();

	public static native int updateResPak();

	public static native int updateCrossResPak();

	public static native int downLoadForcePak(String packageName, String savePath);

	public static native boolean GetIsForceUpdate();

	public static native void getAnnouncementMsgFunction(int type);

	public static native String getAnnouncementContent();

	/** Blocking download of the server list, called on a worker thread. */
	public static native void GetServerXml(int type);

	public static native void getServerXml();

	public static native int selectServerCompareVersion();
}
