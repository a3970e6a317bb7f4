/*
 * Turns integer message keys into loading-screen work: dialogs, first-start asset copy, update,
 * media download, speech recording and playback, and video playback. Each message's data is a
 * Param built from "key", value pairs by sendMsg. Copy, download and update run on new threads;
 * they post progress text and follow-up steps back through HANDLER. They coordinate through static
 * GameContext state such as GAME_STATUS, UPDATE_TYPE, DOWNLOAD_MEDIA_TYPE, the storage paths and
 * SHELL_SP. A successful code update re-checks the version and queues MSG_KEY_UPDATE again, so
 * update can chain into a resource update before goGameTask is posted.
 */
package shell.gamelib;

import static shell.gamelib.GameContext.*;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;

import shell.game3d.lib.Game3dVideo;
import shell.gamelib.GameManager.GameStatus;
import shell.jni.UpdateCodeJava2C;
import shell.jni.UpdateResJava2C;
import shell.support.AppUtil;
import shell.support.DialogTipsManager;
import shell.support.DialogTipsManager.DialogEnum;
import shell.support.Param;
import shell.support.UpdateRelatedEnum;

/**
 * 负责 UI 更新任务
 */
public class GameUIHandler extends Handler
{
	/**使用DialogTipsManager*/
	public static final int		MSG_KEY_DAILOG	        = 1;
	/**游戏资源复制*/
	public static final int		MSG_KEY_COPY			= 2;
	/**游戏更新*/
	public static final int		MSG_KEY_UPDATE			= 3;
	/**播放录音*/
	public static final int		MSG_KEY_PLAY_RECORD		= 4;
	/**开启录音*/
	public static final int		MSG_KEY_RECORD_START	= 5;
    /**结束录音*/
    public static final int     MSG_KEY_RECORD_STOP     = 6;
    /**下载中媒资*/
    public static final int     MSG_KEY_DOWNLOAD_MEDIA  = 7;
    /**停止播放录音*/
    public static final int     MSG_KEY_PLAYRECORD_STOP = 8;
    /**播放录像视频*/
    public static final int     MSG_KEY_PLAYVIDEO = 9;

    @Override
	public void handleMessage( Message msg )
	{
		int key = msg.what;
		// msg.obj is cast to Param, so messages reaching this handler are expected to come from
		// sendMsg, which always attaches a Param even when no arguments are given.
		Param param = (Param) msg.obj;
		switch ( key )
		{
            case MSG_KEY_DAILOG:
                // "dailogType" must hold a DialogEnum. Only UPDATE's message is used as a format
                // template filled with "updateSize", so a "%s" slot in it would receive a value
                // such as "12MB".
                DialogEnum en = (DialogEnum) param.get("dailogType");
                String message = en.getMessage();
                if (en.equals(DialogEnum.UPDATE)) {
                    String updateSize = param.getString("updateSize");
                    message = String.format(en.getMessage(), updateSize);
                }
                DialogTipsManager.getInstance().show(en, message);
                break;
			case MSG_KEY_COPY: // 资源复制
				gameCopy();
				break;
			case MSG_KEY_UPDATE:// 更新
			    // The stage is set to ONGOING here, before the worker thread starts.
			    // downloadMedia's thread later sets FINISH itself, while gameUpdate leaves the
			    // stage to later steps.
			    GAME_STATUS.changeStage(ONGOING);
				gameUpdate();
				break;
            case MSG_KEY_DOWNLOAD_MEDIA:  // 下载媒资
                GAME_STATUS.changeStage(ONGOING);
                int type = param.getInt("type");
                downloadMedia(type);
                break;
			case MSG_KEY_PLAY_RECORD:// 播放
				String path = param.getString("recordingPath");
				GameSpeechManager.getInstance().playRecording( path );
				break;
			case MSG_KEY_RECORD_START:// 开始录音
				GameSpeechManager.getInstance().startRecording();
				break;
			case MSG_KEY_RECORD_STOP:// 停止
				GameSpeechManager.getInstance().stopRecording();
				break;
			case MSG_KEY_PLAYRECORD_STOP:// 停止播放录音
			    GameSpeechManager.getInstance().StopPlayRecordSound();
			    break;
            case MSG_KEY_PLAYVIDEO://播放录像
				// Only one video view is ever created: while VIDEO_VIEW is non-null, further play
				// messages are ignored, including their "videoPath".
				if(VIDEO_VIEW == null){
					String videoPath = (String) param.get("videoPath");
					VIDEO_VIEW = new Game3dVideo(CONTEXT , videoPath);
					VIDEO_VIEW.playMedia();
				}
                break;
			default:
				break;
		}
	}

	/**
	 * 创建 UI 任务
	 * 
	 * @param what
	 *            key
	 * @param args
	 *            格式: "key",value,"key2",value2...
	 */
	public void sendMsg( int what , Object ... args )
	{
		// Arguments pair by position, so sendMsg(MSG_KEY_DAILOG, "dailogType",
		// DialogEnum.UPDATE_FAILD) yields a Param with one entry. Queueing through sendMessage
		// lets the worker threads below hand dialog and update work back to the handler's thread.
		Message msg = new Message();
		msg.what = what;
		msg.obj = new Param(args);
		sendMessage( msg );
	}

	/**
	 * 游戏第一次启动时复制res
	 */
	private void gameCopy()
	{
		// The copy does file I/O, so it runs on its own thread instead of blocking the handler's
		// thread.
		new Thread( new Runnable()
		{
			@Override
			public void run()
			{
				// a failed copy keeps the old version, so the next start copies again
				if ( firstCopy() ) {
	                // The app version code is stored only when the copy reports success; commit
	                // writes synchronously before the flag below is cleared.
	                SHELL_SP.edit().putInt( "versionNum" , AppUtil.getVersionCode( CONTEXT ) ).commit();
				}
				// NEED_COPY_RES is cleared whether or not the copy succeeded.
				GameWelcomeView.NEED_COPY_RES = false;
			}
		} ).start();
	}
	
	/**
	 * 游戏第一次启动时复制res
	 */
	private boolean firstCopy()
	{
		try
		{
            // Copy progress text is shown only when isFullyMedia() is false.
            if ( !isFullyMedia() ) {
                notifyProgress( GameWelcomeView.PROGRESS_COPY , "progress_copy_tip" , false );
            }
            
			String assetName = AppUtil.getTextString( "copy_res" );
			
			// 是否是变性媒资
            if ( isObbMedia() ) {
                // In the isObbMedia() case the packaged archive is unzipped and the method returns
                // true at once, skipping the asset walk below and setting COPY_FINISH to false.
                AppUtil.unzipApkExFile( CONTEXT );
                COPY_FINISH = false;
                return true;
            }
			
			// 是否是普通媒资
			String[] childNames = CONTEXT.getResources().getAssets()
					.list( assetName );
			// The asset tree is walked two levels deep. Names containing "." are copied as files
			// into PATH_SDCARD_RES; other names are treated as folders, created, and their direct
			// children copied. For example, "a.png" is copied directly, while "ui" becomes
			// PATH_SDCARD_RES + "ui" holding the entries of copy_res/ui.
			for ( int j = 0 ; j < childNames.length ; j++ )
			{
				String childName = childNames[j];
				if ( childName.contains( "." ) )
				{
					AppUtil.copyAssets( CONTEXT , assetName , PATH_SDCARD_RES , childName );
				}
				else
				{
					String childAssetName = assetName + File.separator + childName;
					// No separator is inserted here, so the folder lands inside PATH_SDCARD_RES
					// only if that path ends with one.
					String childPath = PATH_SDCARD_RES + childName;
					File file = new File( childPath );
					file.mkdirs();
					String[] grandchildNames = CONTEXT.getResources()
							.getAssets().list( childAssetName );
					for ( int i = 0 ; i < grandchildNames.length ; i++ )
					{
						String grandchildName = grandchildNames[i];
						AppUtil.copyAssets( CONTEXT , childAssetName , childPath , grandchildName );
					}
				}
			}
			return true;
		}
		catch ( IOException e )
		{
			// The first IOException stops the walk, leaving files copied so far in place, and
			// reports false to gameCopy.
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 更新时复制res
	 */
	private boolean updateCopy()
	{
		try
		{
			String assetName = AppUtil.getTextString( "copy_res" );
			String[] childNames = CONTEXT.getResources().getAssets()
					.list( assetName );
			for ( int j = 0 ; j < childNames.length ; j++ )
			{
				String childName = childNames[j];
				


				// Same two-level walk as firstCopy, minus the progress notice and the archive
				// branch, and skipping any entry named exactly "codeVersion.xml".
				if(!"codeVersion.xml".equals(childName)){
				  if ( childName.contains( "." ) )
				    {
				      AppUtil.copyAssets( CONTEXT , assetName , PATH_SDCARD_RES , childName );
				    }
				  else
				    {
				      String childAssetName = assetName + File.separator + childName;
				      // Unlike firstCopy, a separator is inserted between PATH_SDCARD_RES and the
				      // folder name.
				      String childPath = PATH_SDCARD_RES + File.separator + childName;
					  File file = new File( childPath );
					  file.mkdirs();
					  String[] grandchildNames = CONTEXT.getResources()
							.getAssets().list( childAssetName );
					  for ( int i = 0 ; i < grandchildNames.length ; i++ )
					  {
						  String grandchildName = grandchildNames[i];
						  AppUtil.copyAssets( CONTEXT , childAssetName , childPath , grandchildName );
					   }
				    }
				}

			}
			return true;
		}
		catch ( IOException e )
		{
			e.printStackTrace();
			return false;
        }
    }

    /**
     * 下载变性媒资（1副本|2副本|声音）
     * @param type
     */
    private void downloadMedia( final int type ) {
        // 联网下载1,2副本
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                // Type 0 downloads the packs chosen by DOWNLOAD_MEDIA_TYPE (1, 2, or 3 for both)
                // into the temp folder, then sound. Type 1 downloads sound, then copies packs from
                // temp to res. Type 2 downloads sound only. Return values of these calls are not
                // checked, and any other type downloads nothing.
                switch (type) {
                case 0:
                    // 下载媒资包和声音
                    notifyProgress( GameWelcomeView.PROGRESS_DOWNLOAD_MEDIA, "progress_download_media", false);
                    switch (DOWNLOAD_MEDIA_TYPE) {
                    case 1: // 下载1副本
                        UpdateCodeJava2C.downLoadMedia1Pak( 2 , PATH_SDCARD_RES_TEMP );
                        break;
                    case 2: // 下载2副本
                        UpdateCodeJava2C.downLoadMedia2Pak( 2 , PATH_SDCARD_RES_TEMP);
                        break;
                    case 3:// 下载12副本
                        UpdateCodeJava2C.downLoadMedia1Pak( 2 , PATH_SDCARD_RES_TEMP);
                        UpdateCodeJava2C.downLoadMedia2Pak( 2 , PATH_SDCARD_RES_TEMP);
                        break;
                    }
                    UpdateCodeJava2C.downLoadSound(2 , PATH_SDCARD_RES);
                    // FINISH is set once the downloads return, before the version check resumes.
                    GAME_STATUS.changeStage( FINISH );
                    break;
                case 1: // 下载声音
                    notifyProgress( GameWelcomeView.PROGRESS_DOWNLOAD_MEDIA, "progress_download_sound" , false);
                    UpdateCodeJava2C.downLoadSound( 2 , PATH_SDCARD_RES);
                    GAME_STATUS.changeStage( FINISH );
                    // 复制媒资包到sd card
                    UpdateCodeJava2C.copyMediaPak(PATH_SDCARD_RES_TEMP , PATH_SDCARD_RES, DOWNLOAD_MEDIA_TYPE);
                    break;
                case 2: // 下载声音
                    notifyProgress( GameWelcomeView.PROGRESS_DOWNLOAD_MEDIA, "progress_download_sound" , false);
                    UpdateCodeJava2C.downLoadSound(2 , PATH_SDCARD_RES);
                    GAME_STATUS.changeStage( FINISH );
                    break;
                }
                // Runs after every branch, including an unmatched type, so the welcome view always
                // returns to update checking.
                continueCheckUpdate();
            }
        }).start();
    }

    /**
     * 下载媒资或者声音后回到资源更新流程
     */
    private void continueCheckUpdate() {
        // The outer post sets the "check update" progress text; checkUpdate is posted from inside
        // it, so it runs in a later queue turn after that text change.
        HANDLER.post(new Runnable() {
            
            @Override
            public void run() {
                WELCOM_AND_LOADING_VIEW.setProgressShow(GameWelcomeView.PROGRESS_CHECK_UPDATE, "progressTip", AppUtil.getTextString( "progress_check_update" ));
                HANDLER.post( new Runnable() {
                    
                    @Override
                    public void run() {
                        WELCOM_AND_LOADING_VIEW.checkUpdate();
                    }
                });
            }
        });
        
    }

    /**
     * 游戏更新
     */
	public void gameUpdate()
	{
		new Thread( new Runnable()
		{
		    // Defaults to success, so an UPDATE_TYPE with no matching case falls through to the
		    // announcement flag and goGameTask.
		    int result = UpdateRelatedEnum.RESULT_SUCCESS.typeCode;
		    private String downloadPath = "";
			@Override
			public void run()
			{
				// After the switch, RESULT_FAILURE shows UPDATE_FAILD and
				// RESULT_DOWNLOAD_FILE_FAILURE shows UPDATE_CONTINUE_CHECK. Any other result,
				// success included, starts the game. The code and package branches return early
				// and skip this.
				switch (UPDATE_TYPE)
                {
                case UPDATE_RESOURCE:// 同媒资普通包更新
                    notifyProgress(GameWelcomeView.PROGRESS_UPDATE_RES, "progress_resource_update", true);
                    result = UpdateResJava2C.updateResPak();
                    break;
                case UPDATE_CROSS_RES:// 变性更新
                    // Progress restarts from 0 before the res folder is cleared and refilled by
                    // updateCopy.
                    I_PROGRESS_VALUE = 0;
                    // 清空缓存
                    AppUtil.clearResFile(CONTEXT, PATH_SDCARD_RES);
                    // 拷贝res资源到指定目录; a failed copy fails the update
                    if (!updateCopy()) {
                        result = UpdateRelatedEnum.RESULT_FAILURE.typeCode;
                        break;
                    }
                    notifyProgress(GameWelcomeView.PROGRESS_UPDATE_RES, "progress_resource_update", true);
                    result = UpdateResJava2C.updateCrossResPak();
                    break;
                case UPDATE_CROSS_AND_NOMAL_RES:
                    I_PROGRESS_VALUE = 0;
                    // 清空缓存
                    AppUtil.clearResFile(CONTEXT, PATH_SDCARD_RES);
                    // 拷贝res资源到指定目录; a failed copy fails the update
                    if (!updateCopy()) {
                        result = UpdateRelatedEnum.RESULT_FAILURE.typeCode;
                        break;
                    }
                    notifyProgress(GameWelcomeView.PROGRESS_UPDATE_RES, "progress_resource_update_cross1", true);
                    result = UpdateResJava2C.updateCrossResPak();
                    // The normal pack update runs only after the cross update returns success;
                    // otherwise that result goes to the failure handling.
                    if (result != UpdateRelatedEnum.RESULT_SUCCESS.typeCode) {
                        break;
                    }
                    notifyProgress(GameWelcomeView.PROGRESS_UPDATE_RES, "progress_resource_update_cross2", true);
                    result = UpdateResJava2C.updateResPak();
                    break;
				case UPDATE_CODE:// 下载代码包
					// UPDATE_CODE stays true only while the code package downloads, and is cleared
					// whatever the result.
					GameWelcomeView.UPDATE_CODE = true;
					notifyProgress(GameWelcomeView.PROGRESS_UPDATE_CODE, "progress_code_update", false);

					downloadPath = PATH_SDCARD_RES + "libLordGame.code";
					result = UpdateCodeJava2C.downLoadCodePak( downloadPath );
					GameWelcomeView.UPDATE_CODE = false;
					if (result != UpdateRelatedEnum.RESULT_SUCCESS.typeCode) {
					    break;
					}
				    try {
                        // The order matters. The archive is unpacked into PATH_DATA and deleted,
                        // the version change is recorded, and the new library is loaded. Then the
                        // HTTP layer is re-initialised and the platform set before the resource
                        // version is checked again. A failure at any step, including System.load's
                        // UnsatisfiedLinkError, becomes RESULT_FAILURE.
                        AppUtil.unZipFolder(downloadPath, PATH_DATA);
                        AppUtil.deleteFile( new File( downloadPath ) );
                        UpdateCodeJava2C.setCodeVersionChange();
                            
                        // 加载更新后的libInterfaceJava2C.so
                        System.load( PATH_DATA+ "/libInterfaceJava2C.so");
                                
                        UpdateResJava2C.initHttpJava2C(CONTEXT.getAssets());
                        // 设置平台
                        UpdateResJava2C.setPlatForm( CHANNEL_BI_KEY );
                        // 继续检查资源更新
                        continueCheckResUpdate();
                            
                    } catch (Exception | UnsatisfiedLinkError e) {
                        // a code package that cannot be applied fails the update
                        e.printStackTrace();
                        result = UpdateRelatedEnum.RESULT_FAILURE.typeCode;
                        break;
                    }
					// On success the thread ends here because continueCheckResUpdate has already
					// chosen the next step.
					return;
				case UPDATE_PACKAGE:// 下载强更包
					notifyProgress(GameWelcomeView.PROGRESS_UPDATE_RES, "progress_package_update", false);
					String packageName = AppUtil.getPackageName(CONTEXT) + CHANNEL_SUB;
					downloadPath = PATH_SDCARD_RES + "force.apk";
					result = UpdateResJava2C.downLoadForcePak(packageName, downloadPath);
					// UPDATE_PACKAGE_GOTOURL ends the thread with no dialog and no game start.
					if (result == UpdateRelatedEnum.UPDATE_PACKAGE_GOTOURL.typeCode) {
						return;
					}
					if (result != UpdateRelatedEnum.RESULT_SUCCESS.typeCode) {
						break;
					}
					// 成功下载
					SHELL_SP.edit().putString("forceMd5", GameWelcomeView.md5(new File(downloadPath))).commit();
					// 安装
					AppUtil.installApk(CONTEXT, downloadPath);
					return;
                default:
                    break;
                }
				// Every result that reaches this point is logged to standard error before being
				// classified.
				System.err.println("------------------------------" + result );
                // 更新失败
                if (result == UpdateRelatedEnum.RESULT_FAILURE.typeCode) {
                    HANDLER.sendMsg(MSG_KEY_DAILOG, "dailogType", DialogEnum.UPDATE_FAILD);
                    return;
                }
                // 下载文件失败
                if (result == UpdateRelatedEnum.RESULT_DOWNLOAD_FILE_FAILURE.typeCode) {
                    HANDLER.sendMsg(MSG_KEY_DAILOG, "dailogType", DialogEnum.UPDATE_CONTINUE_CHECK);
                    return;
                }
                NEED_SHOW_ANNOUNCEMENT = true;
                HANDLER.post(GameManager.getInstance().goGameTask);
			}
		} ).start();
	}

	/**
	 * 资源更新流程
	 */
	private void continueCheckResUpdate() {
        // Runs on gameUpdate's worker thread. The native version check is mapped to UPDATE_TYPE;
        // UPDATE_NONE starts the game. Any other type sets GameStatus.UPDATE and queues
        // MSG_KEY_UPDATE, which runs gameUpdate again with the new type.
        UPDATE_TYPE = UpdateRelatedEnum.getType(UpdateResJava2C.checkVersion(PATH_SDCARD_RES, AppUtil.getPackageName(CONTEXT)));
        if(UPDATE_TYPE.equals(UpdateRelatedEnum.UPDATE_NONE)){
            HANDLER.post(GameManager.getInstance().goGameTask);
        }else{
            // 进入更新流程
            GAME_STATUS = GameStatus.UPDATE;
            HANDLER.sendMsg(MSG_KEY_UPDATE);
        }
    }

    /**
     * 通知界面
     * @param type 复制,更新,强更
     * @param tips 界面显示文本的key
     * @param showVersion 是否显示版本号
     */
	private void notifyProgress( final int type , final String tips, final boolean showVersion )
	{
		// Views are touched only inside this posted Runnable, so worker threads change the
		// progress display through HANDLER's queue. The parameters are final so the anonymous
		// class can capture them.
		HANDLER.post( new Runnable()
		{
			@Override
			public void run()
			{
				WELCOM_AND_LOADING_VIEW.setProgressShow( type, 
				        "progressTip" , AppUtil.getTextString( tips ),
				        "showVersion", showVersion);
			}
		} );
	}
}
