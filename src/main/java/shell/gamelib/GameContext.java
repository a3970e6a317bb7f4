/*
 * Process-wide static state shared by the shell: the current activity, preferences, screen size,
 * storage paths, SDK and view handles, flags read across threads, and the current
 * GameManager.GameStatus. GameManager.onCreate fills most of it once per process (CONTEXT,
 * HANDLER, SHELL_SP, paths, MEDIA_TYPE, WIDTH and HEIGHT), and later steps such as goGameTask and
 * the pause and resume callbacks switch the status and render flags. The key constants name
 * entries in dialog parameters, shared preferences and the text table, and the three media
 * predicates classify MEDIA_TYPE.
 */
package shell.gamelib;

import android.app.Activity;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import shell.game3d.lib.Game3dVideo;
import shell.support.GameWebView;
import shell.support.UpdateRelatedEnum;
import shell.thirdpart.AdvertisingSdk;
import shell.thirdpart.ThirdPartSdk;

public class GameContext {

 /**
  * Holds only the activity that passed GameManager's duplicate check, and GameManager.onDestroy
  * ends the process only when its argument is this same object.
  */
 public static Activity CONTEXT;
 public static SharedPreferences SHELL_SP;
 public static int BATTERY_LEVEL;
 /**
  * After GameManager.setWidthAndHeight runs, WIDTH is the longer side and HEIGHT the shorter one,
  * whatever the device orientation.
  */
 public static int WIDTH;
 public static int HEIGHT;
 public static int CHANNEL_ID;
 public static String CHANNEL_SUB = "";
 public static String CHANNEL_BI_KEY = "";
 /**
  * GameManager.onPause clears this on the calling thread while PLAYING is ongoing, and onResume
  * sets it again on the GL thread just before requesting a render.
  */
 public static boolean CAN_RENDER_FRAME = true;
 public static boolean IS_TAKEPIC;
 public static boolean COPY_FINISH;
 public static boolean SDK_INIT_SUCCESS;
 public static boolean SDK_INIT_FAIL;
 public static boolean NEED_SHOW_ANNOUNCEMENT;
 public static boolean CAN_INIT_GAME;
 public static boolean GUARD_STATUS_ON_RESUME;
 public static boolean USER_LOGIN;
 public static boolean GAME_LOGIN;
 public static boolean SPEECH_TRANSLATE = true;
 public static ThirdPartSdk SDK;
 public static AdvertisingSdk ASDK;
 public static Game3dVideo VIDEO_VIEW;
 public static GameWelcomeView WELCOM_AND_LOADING_VIEW;
 public static GameWebView GAME_WEB_VIEW;
 public static UpdateRelatedEnum UPDATE_TYPE = UpdateRelatedEnum.UPDATE_NONE;
 /**
  * Each GameStatus constant carries its own mutable stage, so status checks compare both the
  * constant and that stage.
  */
 public static GameManager.GameStatus GAME_STATUS = GameManager.GameStatus.INIT;
 public static String SCREEN_TYPE = "1";
 public static String SHARE_TITLE = "";
 public static String SHARE_CONTENT = "";
 public static byte SHARE_TYPE;
 public static int I_PROGRESS_VALUE;
 public static String shareLink = "";
 public static int DOWNLOAD_MEDIA_TYPE;
 public static File FILE_SDCARD_RES;
 /**
  * The three paths are filled by GameManager.registerGameContext, and PATH_SDCARD_RES always ends
  * with a file separator.
  */
 public static String PATH_DATA = "";
 public static String PATH_SDCARD_RES = "";
 public static String PATH_SDCARD_RES_TEMP = "";
 public static HashMap<String, String> DEVICE_INFO;
 public static GameUIHandler HANDLER;
 public static String HTTP_REQUEST_URL = "";

 public static String KEY_CONFIG_PUSH_APPID = "push_appId";
 public static String KEY_CONFIG_PUSH_APPKEY = "push_appkey";
 
 public static final String KEY_PARAM_DIALOG_TYPE = "dailogType";
public static final String KEY_PARAM_DIALOG_UPDATE_SIZE = "updateSize";
 public static final String KEY_PARAM_RECORDING_PATH = "recordingPath";
public static final String KEY_PARAM_VIDEO_PATH = "videoPath";
public static final String KEY_PARAM_SHOW_VERSION = "showVersion";
public static final String KEY_PARAM_RES_CUR_VERSION = "resCurVersion";
public static final String KEY_PARAM_RES_UP_VERSION = "resUpVersion";
public static final String KEY_PARAM_UPDATE_TYPE = "updateType";
public static final String KEY_PARAM_PROGRESS_TIP = "progressTip";
 public static final String S_FORCEAPK_NAME = "force.apk";
 public static final String KEY_SP_VERSION_NUM = "versionNum";
 public static final String KEY_SP_FORCE_MD5 = "forceMd5";
 public static final String KEY_SP_MEDIA1_MD5 = "media1Md5";
 public static final String KEY_SP_MEDIA2_MD5 = "media2Md5";
 
 /**
  * Values for SHARE_TYPE.
  */
 public static final byte SHARE_TO_WX = 1;
 public static final byte SHARE_TO_WXM = 2;
 public static final byte SHARE_TO_SINA = 3;
 public static final Set<String> SCRIPT_APP_NAMES = new HashSet<String>();
 /**
  * Stage values that GameStatus compares against; START is 0, which is the stage every constant is
  * built with.
  */
 public static final int ONGOING = 1;
 public static final int FINISH = 2;
 public static final int START = 0;
 public static final int SETTING_OPEN_GPS_RESULT_CODE = 0x41;

 /**
  * Key into the text table whose value registerGameContext parses with Integer.valueOf into
  * MEDIA_TYPE.
  */
 public static final String KEY_CONFIG_MEDIA_TYPE = "media_type";

 /**
  * 0, 1 and 2 select the three predicates below; any other value makes all three return false.
  */
 public static int MEDIA_TYPE;
 public static final String DEVICE_GT_I9100 = "GT-I9100";

 public static boolean isFullyMedia() {
  return MEDIA_TYPE == 0;
 }

 public static boolean isCdnMedia() {
  return MEDIA_TYPE == 1;
 }

 public static boolean isObbMedia() {
  return MEDIA_TYPE == 2;
 }
}
