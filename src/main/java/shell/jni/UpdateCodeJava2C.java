package shell.jni;

import android.content.res.AssetManager;

/**
 * Natives of the code and media update client, in libCodeUpdate.so. Checks return
 * UpdateRelatedEnum type codes; downloads block and return a result code.
 */
public class UpdateCodeJava2C {
	public static native void initHttpJava2C(AssetManager assetManager);

	public static native void setPlatForm(String platform);

	/** Checks the package version: UPDATE_NONE, UPDATE_PACKAGE or a failure. */
	public static native int checkVersion(String resPath, String packageName);

	public static native int checkCodeVersion();

	public static native String getUpdateFileSize(int updateType);

	public static native int downLoadCodePak(String savePath);

	public static native void setCodeVersionChange();

	public static native int getCurDownLoadSize();

	public static native int getDownLoadSize();

	public static native int getCurDownLoadIndex();

	public static native int checkPakBag(String resPath, String media1Md5, String media2Md5);

	public static native int validationMedia(int type, String tempPath, String resPath, int mediaType);

	public static native String getBaseVersion(String resPath);

	public static native int downLoadMedia1Pak(int type, String savePath);

	public static native int downLoadMedia2Pak(int type, String savePath);

	public static native int downLoadSound(int type, String savePath);

	public static native int copyMediaPak(String tempPath, String resPath, int mediaType);
}
