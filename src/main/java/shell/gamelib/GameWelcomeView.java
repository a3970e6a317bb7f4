/*
 * Runs the startup screen. It shows a logo image, then after two seconds either plays an mp4 once
 * (first launch) or checks whether bundled resources must be copied. It then checks for media
 * downloads and for code, resource or package updates before posting GameManager's goGameTask.
 * Control moves through posts on GameContext.HANDLER: normalprocess schedules the start,
 * logoInTask waits until NEED_COPY_RES is false, then runs checkDownloadMedia and checkUpdate.
 * Those two report their outcome as dialog or progress messages and set GameContext.GAME_STATUS
 * and UPDATE_TYPE. setProgressShow starts self-reposting runnables that poll native download
 * counters and stop once the status they watch is no longer ongoing.
 */
package shell.gamelib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import shell.gamelib.GameManager.GameStatus;
import shell.jni.Java2C;
import shell.jni.UpdateCodeJava2C;
import shell.jni.UpdateResJava2C;
import shell.support.AppUtil;
import shell.support.DialogTipsManager;
import shell.support.DialogTipsManager.DialogEnum;
import shell.support.MediaOperate;
import shell.support.Param;
import shell.support.ResourceUtil;
import shell.support.UpdateRelatedEnum;

public class GameWelcomeView extends ImageView {
    /**
     * Set on the first focus gain so that later focus changes skip the block; nothing else in this
     * class reads it.
     */
    private boolean runone;
    
    /**
     * Recomputed by checkCopyRes; normalCopy copies only when it is true, and logoInTask keeps
     * re-posting itself while it stays true, so update checks wait for it to turn false.
     */
    public static boolean NEED_COPY_RES = false;
    /**
     * Read only by DrawUpdateCodeProgress: while it is false, that runnable shows a full bar with
     * no KB text instead of the real byte counts.
     */
    public static boolean UPDATE_CODE = false;
    
    /**
     * Status codes for setProgressShow; any other value, such as the 0 used by logoInTask, matches
     * no case and only makes the bar visible and sets its tip.
     */
    public static final int PROGRESS_COPY = 1;
    public static final int PROGRESS_UPDATE_RES = 2;
    public static final int PROGRESS_INITGAME = 3;
    public static final int PROGRESS_CHECK_UPDATE = 5;
    public static final int PROGRESS_DOWNLOAD_MEDIA = 6;
    public static final int PROGRESS_UPDATE_CODE = 7;
    
    private DrawInitProgress drawInitProgress;
    private DrawCleanProgress drawCleanProgress;
    private DrawUpdateResProgress drawUpdateResProgress;
    private DrawUpdateCodeProgress drawUpdateCodeProgress;
    private DrawDownloadMediaProgress drawDownloadMediaProgress;
    private GameProgressBar gameProgressBar;

    public GameWelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers the newest instance globally, so the delayed runnable in normalprocess and
        // goRes reach it through GameContext rather than through this.
        GameContext.WELCOM_AND_LOADING_VIEW = this;
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if ((hasWindowFocus) && (!this.runone)) {
            this.runone = true;
        }
    }
    
    public void normalprocess(){
        // The logo is decoded at GameContext.WIDTH by HEIGHT, so those sizes must be set before
        // this runs.
        Bitmap bp = ResourceUtil.readBitMap(getContext(), getResources(), 
                ResourceUtil.getDrawableId(getContext(), "gamelogo"),GameContext.WIDTH, GameContext.HEIGHT);
        setImageBitmap(bp);
        gameProgressBar = ((GameProgressBar)GameContext.CONTEXT.findViewById(ResourceUtil.getId(GameContext.CONTEXT, "progressBar")));
        gameProgressBar.initText();
        // minSdkVersion comes from a text resource and is parsed as an int, so a non-numeric value
        // throws NumberFormatException here; the warning dialog does not stop the startup that
        // follows.
        if(Build.VERSION.SDK_INT <Integer.parseInt(AppUtil.getTextString("minSdkVersion"))){
            DialogTipsManager.getInstance().show(DialogEnum.ANDROID_SDK_LOW, DialogEnum.ANDROID_SDK_LOW.getMessage());
        }
        
        GameContext.HANDLER.postDelayed(new Runnable() {
            public void run() {
                // SHELL_SP "first" defaults to true, so only the very first launch takes this
                // branch; commit() writes the false flag synchronously before the video starts, so
                // a crash during playback does not replay it.
                if(GameContext.SHELL_SP.getBoolean("first", true))
                {
                    GameContext.SHELL_SP.edit().putBoolean("first", false).commit();
                    new MediaOperate( GameContext.CONTEXT, "sdcg.mp4", true);
                    // This branch starts only the loading animation; the copy check and logoInTask
                    // are left to goRes, which runs the same pair that the else branch runs.
                    GameContext.HANDLER.postDelayed(fadeInTask, 100L);
                }else{
                    // normalCopy runs before logoInTask is queued, so NEED_COPY_RES is already
                    // recomputed when logoInTask first reads it.
                    GameContext.WELCOM_AND_LOADING_VIEW.normalCopy();
                    GameContext.HANDLER.post(fadeInTask);
                    GameContext.HANDLER.postDelayed(logoInTask, 100L);
                }
            }
        }, 2000L);
    }
    
    /**
     * Does the copy check and starts logoInTask; the first-launch branch of normalprocess does
     * neither, so this supplies that step.
     */
    public void goRes(){
        GameContext.WELCOM_AND_LOADING_VIEW.normalCopy();
        GameContext.HANDLER.post(logoInTask);
    }
    
    public void normalCopy(){
        checkCopyRes();
        // Nothing happens when no copy is needed, and then logoInTask moves on at once.
        if(NEED_COPY_RES)
        {
            // The required free space depends on the media mode: 1000 when GameContext is not
            // fully media, 500 when it is, in whatever unit AppUtil.haveEnoughFree uses.
            int freeNeeded = 1;
            if(!GameContext.isFullyMedia())
            {
                freeNeeded = 1*1000;
            }else{
                freeNeeded = 1*500;
            }
            
            try {
                if (!AppUtil.haveEnoughFree(AppUtil.getSDCardPath(getContext()), freeNeeded))
                {
                    GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DAILOG, 
                            new Object[] { "dailogType", DialogTipsManager.DialogEnum.NOT_ENOUGH_FREE });
                    return;
                }
            } catch (Exception e) {
                DialogTipsManager.getInstance().show(DialogEnum.EXTERNAL_STORAGE_ERROR, DialogEnum.EXTERNAL_STORAGE_ERROR.getMessage());
                return;
            }
            
            // Both the SD card resource directory and the data directory are wiped before the copy
            // message is sent, so old and new files are never mixed.
            AppUtil.clearResFile(GameContext.CONTEXT, GameContext.PATH_SDCARD_RES);
            AppUtil.clearResFile(GameContext.CONTEXT, GameContext.PATH_DATA+File.separator);
            // Clearing forceMd5 means any force.apk left from before the copy no longer matches in
            // checkUpdate and leads to the UPDATE_FORCE_APK_EXIST dialog instead of an install.
            GameContext.SHELL_SP.edit().putString("forceMd5", "").commit();
            
            GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_COPY);
        }
    }
    
    /**
     * Returns true when a media download has been started (GAME_STATUS set to DOWNLOAD_MEDIA and a
     * message sent), false only when checkPakBag returns 0 and the Sound directory exists. The
     * type sent is 2 when only Sound is missing, 1 when validationMedia returns 0, and 0
     * otherwise.
     */
    public boolean checkDownloadMedia(){
        String media1Md5 = GameContext.SHELL_SP.getString("media1Md5", "");
        String media2Md5 = GameContext.SHELL_SP.getString("media2Md5", "");
        // Set to 3 before every check; DrawDownloadMediaProgress reads this value to choose its
        // three-step tip texts.
        GameContext.DOWNLOAD_MEDIA_TYPE = 3;
        int result = UpdateCodeJava2C.checkPakBag(GameContext.PATH_SDCARD_RES, media1Md5, media2Md5);
        String curVersion = "";
        if (result == 0)
        {
            File f = new File(GameContext.PATH_SDCARD_RES+File.separator+"Sound");
            if (!f.exists()) {
                GameContext.GAME_STATUS = GameStatus.DOWNLOAD_MEDIA;
                
                GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DOWNLOAD_MEDIA, 
                        new Object[] { "type", Integer.valueOf(2) });
                return true;
            }
        } else {
            // The 2 and DOWNLOAD_MEDIA_TYPE values are passed to native code as they are; a result
            // of 0 here leads to download type 1.
            result = UpdateCodeJava2C.validationMedia(2, 
                    GameContext.PATH_SDCARD_RES_TEMP, GameContext.PATH_SDCARD_RES, GameContext.DOWNLOAD_MEDIA_TYPE);
            if(result==0)
            {
                GameContext.GAME_STATUS = GameStatus.DOWNLOAD_MEDIA;
                
                GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DOWNLOAD_MEDIA, 
                        new Object[] { "type", Integer.valueOf(1) });
                return true;
            }
            
            String ver = UpdateCodeJava2C.getBaseVersion(GameContext.PATH_SDCARD_RES);
            int length = ver.length();
            
            if (length > 3) {
                curVersion = ver.substring(0, length - 2);
            }else{
                curVersion = ver;
            }

            if (!curVersion.equals(AppUtil.getVersionName(getContext())))
            {
                // When the trimmed version differs from the app's version name, the temporary
                // media folder is deleted and a media scanner broadcast is sent for that path, so
                // the download starts without the old temp content.
                File mediaTempFile = new File(GameContext.PATH_SDCARD_RES_TEMP);
                AppUtil.delete(mediaTempFile);
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(mediaTempFile));
                getContext().sendBroadcast(intent);
            }
            
            GameContext.GAME_STATUS = GameStatus.DOWNLOAD_MEDIA;
            
            GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DOWNLOAD_MEDIA, 
                    new Object[] { "type", Integer.valueOf(0) });
            return true;
        }
        return false;
    }
    
    /**
     * Runs in two stages, code first and then resources. Stage one uses UpdateCodeJava2C: a
     * failure, a download-file failure or a pending code update each shows a dialog and returns.
     * Stage two uses UpdateResJava2C: it posts goGameTask when nothing is pending, and otherwise
     * shows an update, force-update, space or apk dialog.
     */
    public void checkUpdate() {
        if (!AppUtil.networkConnected(getContext()))
        {
            GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DAILOG, 
                    new Object[] { "dailogType", DialogTipsManager.DialogEnum.NOT_IN_NETWORK });
            return;
        }
        
        UpdateCodeJava2C.setPlatForm(GameContext.CHANNEL_BI_KEY);
        // The native result code is mapped to an UpdateRelatedEnum and compared with equals, so
        // every case below depends on getType returning one of these constants.
        UpdateRelatedEnum result = UpdateRelatedEnum.getType(UpdateCodeJava2C.checkVersion(GameContext.PATH_SDCARD_RES, AppUtil.getPackageName(getContext())));
        

        if (result.equals(UpdateRelatedEnum.RESULT_FAILURE)) {
            GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DAILOG, 
                    new Object[] { "dailogType", DialogTipsManager.DialogEnum.UPDATE_FAILD });
            return;
        }
        if (result.equals(UpdateRelatedEnum.RESULT_DOWNLOAD_FILE_FAILURE)) {
            // UPDATE_TYPE is stored before the dialog so the continue-check choice can tell which
            // kind of failure it is handling.
            GameContext.UPDATE_TYPE = UpdateRelatedEnum.RESULT_DOWNLOAD_FILE_FAILURE;
            
            GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DAILOG, 
                    new Object[] { "dailogType", DialogTipsManager.DialogEnum.UPDATE_CONTINUE_CHECK });
            return;
        }
        if (result.equals(UpdateRelatedEnum.UPDATE_PACKAGE) 
                || result.equals(UpdateRelatedEnum.UPDATE_PACKAGE_GOTOURL))
        {
            // package updates fall through to the resource check below
        }else{
            // The code version is checked only when stage one did not report a package update; a
            // package update skips straight to the resource stage.
            GameContext.UPDATE_TYPE = UpdateRelatedEnum.getType(UpdateCodeJava2C.checkCodeVersion());
            if (GameContext.UPDATE_TYPE.equals(UpdateRelatedEnum.UPDATE_CODE))
            {
                GameContext.GAME_STATUS = GameStatus.UPDATE_CODE;
                
                // When the first check reported UPDATE_NONE, the size is asked for the code update
                // type; otherwise the first check's own type code is used.
                String updateFileSize = UpdateCodeJava2C.getUpdateFileSize((result.equals(UpdateRelatedEnum.UPDATE_NONE)?GameContext.UPDATE_TYPE:result).typeCode);
                
                GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DAILOG, 
                        new Object[] { "dailogType", DialogTipsManager.DialogEnum.UPDATE, "updateSize", updateFileSize });
                
                return;
            }
        }
        
        // The library is loaded from PATH_DATA before the first UpdateResJava2C and Java2C calls
        // below, so moving those calls above this line changes the order they depend on.
        AppUtil.loadLibrary(GameContext.PATH_DATA, "InterfaceJava2C");

        UpdateResJava2C.initHttpJava2C(getContext().getAssets());
        UpdateResJava2C.setPlatForm(GameContext.CHANNEL_BI_KEY);
        Java2C.setPlatformChannel(GameContext.CHANNEL_BI_KEY);
        
        GameContext.UPDATE_TYPE = UpdateRelatedEnum.getType(UpdateResJava2C.checkVersion(GameContext.PATH_SDCARD_RES, AppUtil.getPackageName(getContext())));
        

        if (GameContext.UPDATE_TYPE.equals(UpdateRelatedEnum.RESULT_FAILURE))
        {
            GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DAILOG, 
                    new Object[] { "dailogType", DialogTipsManager.DialogEnum.UPDATE_FAILD });
        }
        else if (GameContext.UPDATE_TYPE.equals(UpdateRelatedEnum.RESULT_DOWNLOAD_FILE_FAILURE))
        {
            GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DAILOG, 
                    new Object[] { "dailogType", DialogTipsManager.DialogEnum.UPDATE_CONTINUE_CHECK });
        }
        else if (GameContext.UPDATE_TYPE.equals(UpdateRelatedEnum.UPDATE_NONE))
        {
            // With no resource update pending, the game starts through GameManager's goGameTask.
            GameContext.HANDLER.post(GameManager.getInstance().goGameTask);
        }else
        {
            String size = "";
            // GAME_STATUS becomes UPDATE before any dialog, and DrawUpdateResProgress and
            // DrawCleanProgress keep polling only while this status is ongoing.
            GameContext.GAME_STATUS = GameStatus.UPDATE;
            size = UpdateResJava2C.getUpdateFileSize(GameContext.UPDATE_TYPE.typeCode);
            if (GameContext.UPDATE_TYPE.equals(UpdateRelatedEnum.UPDATE_PACKAGE)) {
                File apk = new File(GameContext.PATH_SDCARD_RES+"force.apk");
                String forceMd5 = GameContext.SHELL_SP.getString("forceMd5", "");
                // An apk is installed only when a stored hash exists, the file exists and its MD5
                // matches. md5 returns an empty string on read errors, and the stored hash is
                // checked for being non-empty, so an unset hash never leads to an install.
                if((!forceMd5.isEmpty())&&apk.exists()&&md5Matches(apk, forceMd5))
                {
                    AppUtil.installApk(GameContext.CONTEXT,GameContext.PATH_SDCARD_RES+"force.apk");
                    return;
                }else if(apk.exists())
                {
                    GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DAILOG, 
                            new Object[] { "dailogType",DialogTipsManager.DialogEnum.UPDATE_FORCE_APK_EXIST });
                    return;
                }
                // The free-space check comes only after the existing-apk cases, so a matching apk
                // installs even when space is short.
                if(!AppUtil.haveEnoughFree(GameContext.PATH_SDCARD_RES,400))
                {
                    GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DAILOG, 
                            new Object[] { "dailogType",DialogTipsManager.DialogEnum.NOT_ENOUGH_FREE });
                    return;
                }
                GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DAILOG, 
                        new Object[] { "dailogType", DialogTipsManager.DialogEnum.UPDATE_FORCE, "updateSize", size });
            }
            else
            {
                GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DAILOG, 
                        new Object[] { "dailogType", DialogTipsManager.DialogEnum.UPDATE, "updateSize", size });
            }
        }
    }
    
    /** Compares the file's MD5 with the trimmed expected value, ignoring case. */
    private static boolean md5Matches(File file, String expected) {
        return md5(file).equalsIgnoreCase(expected.trim());
    }

    /**
     * Streams the file through MD5 and gives it as lowercase hex. Any read or digest error gives
     * "" rather than an exception.
     */
    static String md5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is read in 8 KB chunks, so memory use stays flat regardless of file size.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte gives
                // exactly two hex digits, for example -1 becomes "ff"; a 16-byte MD5 gives 32
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
    
    /**
     * NEED_COPY_RES is true when the stored versionNum differs from the installed versionCode, or
     * when either codeVersion.xml or resVersion.xml is missing. Because versionNum defaults to 0,
     * a fresh install with a non-zero versionCode always copies.
     */
    public void checkCopyRes() {
        
        int versionCode = GameContext.SHELL_SP.getInt("versionNum", 0);
        File resVersionFile = new File(GameContext.PATH_SDCARD_RES+"resVersion.xml");
        File codeVersionFile = new File(GameContext.PATH_SDCARD_RES+"codeVersion.xml");
        NEED_COPY_RES = ((versionCode != AppUtil.getVersionCode(getContext())) 
           || (!codeVersionFile.exists() ) 
           || (!resVersionFile.exists()));
    }
    
    private long copySizeMax;
    /**
     * Adds up available() for every asset under the copy_code folder, and for the copy_res folder
     * one level deep: names with a dot count as files and other names are listed as subfolders. An
     * IOException stops the sum and returns what was counted so far.
     */
    private long needCopyMaxSize() {
        long size = 0;
        String copyPath_res = "";
        String copyPath_code = "";
        try
        {
            copyPath_res = AppUtil.getTextString("copy_res");
            copyPath_code = AppUtil.getTextString("copy_code");
            String[] resNames = getResources().getAssets().list(copyPath_res);
            String[] codeNames = getResources().getAssets().list(copyPath_code);

            for (String name : codeNames) {
                size += getResources().getAssets().open(copyPath_code + "/" + name).available();
            }
            
            for (String resName : resNames) {
                if (resName.contains(".")) {
                    size += getResources().getAssets().open(copyPath_res + "/" + resName).available();
                }else{
                    String[] childNames = getResources().getAssets().list(copyPath_res + "/" + resName);
                    for (String childName : childNames) {
                        size += getResources().getAssets().open(copyPath_res + "/" + resName + "/" + childName).available();
                    }
                }
            }

        }
        catch (IOException io)
        {
            io.printStackTrace();
        }
        
        return size;
    }
    
    /**
     * Param reads the varargs as key-value pairs; the "progressTip" value is applied first, and
     * some cases then replace it, for example PROGRESS_COPY with its own text.
     */
    public void setProgressShow(int status,Object... param) {
        Param p = new Param(param);
        gameProgressBar.setAllVisibility(View.VISIBLE);
        gameProgressBar.setTextTip(p.getString("progressTip"));
        switch (status) {
        case PROGRESS_COPY:
            gameProgressBar.setTextTip(AppUtil.getTextString("progress_copy_tip"));
            gameProgressBar.setProgress(100);
            
            break;
        case PROGRESS_UPDATE_RES:
            if (drawUpdateResProgress == null)
                drawUpdateResProgress = new DrawUpdateResProgress();
            if (p.getBoolean("showVersion")) {
                String cur = UpdateResJava2C.getCurVersion(GameContext.PATH_SDCARD_RES);
                String up = UpdateResJava2C.getUpVersion();
                // The last two characters of each version string are cut before display, the same
                // trimming checkDownloadMedia uses, so these strings must be at least two
                // characters long or substring throws.
                cur = AppUtil.getTextString("progress_res_cur_version") + " " + cur.substring(0, cur.length() - 2);
                up = AppUtil.getTextString("progress_res_up_version") + " " + up.substring(0, up.length() - 2);

                gameProgressBar.setTextResCurVersion(cur);
                gameProgressBar.setTextResUpVersion(up);
            }
            
            // Resetting sizeMax and the bar max to 0 makes the runnable pick up the new total from
            // native code on its first tick instead of keeping a value from an earlier run.
            drawUpdateResProgress.sizeMax = 0;
            gameProgressBar.setMax(0);
            gameProgressBar.setTextProgressTip("");
            GameContext.HANDLER.post(drawUpdateResProgress);
            break;
        case PROGRESS_INITGAME:
            gameProgressBar.setTextResCurVersion("");
            gameProgressBar.setTextResUpVersion("");
            // DrawInitProgress counts in percent, so the bar max is 100 for this stage.
            gameProgressBar.setMax(100);
            if (drawInitProgress == null)
                drawInitProgress = new DrawInitProgress();
            GameContext.HANDLER.post(drawInitProgress);
            break;
        case PROGRESS_CHECK_UPDATE:
            gameProgressBar.setTextProgressTip("");
            // Hides the numeric text view entirely while update checks run, since there is no byte
            // count yet.
            gameProgressBar.getProgressTextView().setVisibility(View.GONE);
            break;
        case PROGRESS_DOWNLOAD_MEDIA:
            if (drawDownloadMediaProgress == null)
                drawDownloadMediaProgress = new DrawDownloadMediaProgress();
            GameContext.HANDLER.post(drawDownloadMediaProgress);
            break;
        case PROGRESS_UPDATE_CODE:
            if (drawUpdateCodeProgress == null)
                drawUpdateCodeProgress = new DrawUpdateCodeProgress();
            drawUpdateCodeProgress.sizeMax = 0;
            gameProgressBar.setMax(0);
            gameProgressBar.setTextProgressTip("");
            GameContext.HANDLER.post(drawUpdateCodeProgress);
            break;
        }
    }
    
    /**
     * Fills the bar one percent per tick: 50 ms per step until progress reaches 90 (about 4.5 s),
     * then 1000 ms per step. Once GameStatus.PLAYING is ongoing the delay drops to 0 and the bar
     * runs straight to 100. It stops after showing 100, when progress becomes 101. Progress is
     * never reset, so a reused instance starts where it stopped.
     */
    private class DrawInitProgress implements Runnable {
        public int progress = 0;
        
        public int delayed = 50;  
        
        @Override
        public void run() {
            gameProgressBar.setProgress(progress);
            gameProgressBar.setTextProgressTip(progress + "%");
            ++progress;
            
            if (progress >= 90 && progress < 100){
                delayed = 1000;
            }
            if(GameManager.onGoing(GameStatus.PLAYING)){
                delayed = 0;
            }

            if (progress <= 100) {
                GameContext.HANDLER.postDelayed(drawInitProgress,delayed);
            }
        }
    }
    
    private class DrawCleanProgress implements Runnable {

        private boolean finish;
        
        @Override
        public void run() {
            // Gives the share of GameContext.I_PROGRESS_VALUE in copySizeMax as a percent capped
            // at 100; for example 512 of 2048 shows 25. With copySizeMax 0 the double division
            // gives Infinity, which is capped to 100, or NaN when the value is also 0, which casts
            // to 0.
            int pro = (int)Math.min((double)GameContext.I_PROGRESS_VALUE / copySizeMax * 100.0, 100.0);  
            gameProgressBar.setProgress(pro);
            gameProgressBar.setTextProgressTip(pro+"%");
            
            if (GameManager.onGoing(GameStatus.UPDATE)){  
                if(!finish){
                    GameContext.HANDLER.postDelayed(drawCleanProgress,50);
                }
            }
            
            // finish is set after the repost decision, so the tick that first reaches 100 still
            // reposts once, and the following tick stops.
            finish = pro>=100;
        }
    }
    
    private class DrawUpdateCodeProgress implements Runnable {

        public int sizeMax;
        
        public DrawUpdateCodeProgress() {
        }
        
        @Override
        public void run() {
            
            // Losing the network shows a dialog and ends polling; the runnable is not re-posted
            // here.
            if (!AppUtil.networkConnected(getContext())) {
                GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DAILOG, 
                        new Object[] { "dailogType", DialogTipsManager.DialogEnum.NOT_IN_NETWORK });
                return;
            }
            
            // Native counters are divided by 1024, so the bar works in whole KB; for example
            // 307200 of 1228800 bytes shows "300KB/1200KB".
            int currentSize = UpdateCodeJava2C.getCurDownLoadSize()/1024;
            int size = UpdateCodeJava2C.getDownLoadSize()/1024;
            // A reported total of 0 is ignored, so the last known nonzero total stays as the max
            // until native code reports a new size.
            if ((sizeMax != size) && (size != 0)) {
                sizeMax = size;
                gameProgressBar.setMax(sizeMax);
            }
            
            String text = "";
            
            if (sizeMax > 0) {
                text = currentSize + "KB/" + sizeMax + "KB";
                gameProgressBar.setProgress(currentSize);    
                if(!UPDATE_CODE)
                {
                    text = "";
                    gameProgressBar.setProgress(gameProgressBar.getMax());
                }
            }
            
            gameProgressBar.setTextProgressTip(text);
            // Polling repeats every 25 ms only while UPDATE_CODE status is ongoing, so changing
            // GAME_STATUS is what stops this loop.
            if (GameManager.onGoing(GameStatus.UPDATE_CODE))
                GameContext.HANDLER.postDelayed(drawUpdateCodeProgress, 25L);
        }
    }
    
    private class DrawUpdateResProgress implements Runnable {

        public int sizeMax;
        
        public DrawUpdateResProgress() {
        }
        
        @Override
        public void run() {
            
            if (!AppUtil.networkConnected(getContext())) {
                GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DAILOG, 
                        new Object[] { "dailogType", DialogTipsManager.DialogEnum.NOT_IN_NETWORK });
                return;
            }
            
            int currentSize = UpdateResJava2C.getCurDownLoadSize()/1024;
            int size = UpdateResJava2C.getDownLoadSize()/1024;
            if ((sizeMax != size) && (size != 0)) {
                sizeMax = size;
                gameProgressBar.setMax(sizeMax);
            }
            
            String text = "";
            
            if (sizeMax > 0) {
                text = currentSize + "KB/" + sizeMax + "KB";
                gameProgressBar.setProgress(currentSize);
            }
            
            gameProgressBar.setTextProgressTip(text);
            // Once native code reports validation, the tip changes, the bar is shown full and
            // polling stops, even if GAME_STATUS is still UPDATE.
            if (UpdateResJava2C.getIsValidation()){
                gameProgressBar.setTextTip(AppUtil.getTextString("progress_res_validate"));
                gameProgressBar.setTextProgressTip("");
                gameProgressBar.setProgress(gameProgressBar.getMax());
            }else if (GameManager.onGoing(GameStatus.UPDATE)){
                GameContext.HANDLER.postDelayed(drawUpdateResProgress, 25L);
            }
        }
    }
    
    private class DrawDownloadMediaProgress implements Runnable {
        public int sizeMax;
        private String[] textTips = null;
        
        public DrawDownloadMediaProgress() {
        }
        
        @Override
        public void run() {
            if (!AppUtil.networkConnected(getContext())) {
                GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_DAILOG, 
                        new Object[] { "dailogType", DialogTipsManager.DialogEnum.NOT_IN_NETWORK });
                return;
            }
            
            int currentSize = UpdateCodeJava2C.getCurDownLoadSize()/1024;
            int size = UpdateCodeJava2C.getDownLoadSize()/1024;
            if ((sizeMax != size) && (size != 0)) {
                sizeMax = size;
                gameProgressBar.setMax(sizeMax);
            }
            
            String text = "";
            if (sizeMax > 0) {
                text = currentSize + "KB/" + sizeMax + "KB";
                // Real progress is shown only while the status is not finished and the downloaded
                // KB differ from the total; otherwise the validation tip and a full bar are shown.
                if (!(GameContext.GAME_STATUS.isFinish()) && (currentSize != sizeMax)) {
                    // A zero current size leaves the bar and tip as they were, so the first ticks
                    // before any bytes arrive show only the KB text.
                    if (currentSize != 0) {
                        gameProgressBar.setProgress(currentSize);
                        
                        // The download index picks from a three-element tip array, so native code
                        // must return 1 to 3 here or the lookup throws. The array is built on
                        // first use and then reused.
                        int index = UpdateCodeJava2C.getCurDownLoadIndex();
                        String tips = "";
                        switch (GameContext.DOWNLOAD_MEDIA_TYPE) {
                        case 1:
                            tips = AppUtil.getTextString("progress_download_media");
                            break;
                        case 2:
                            String mediaTip = AppUtil.getTextString("progress_download_media");
                            if (textTips == null) {
                                textTips = new String[]{mediaTip + "(1/2)", mediaTip + "(1/2)", AppUtil.getTextString("progress_download_sound")+"(2/2)"};}
                            tips = textTips[(index - 1)];
                            break;
                        case 3:
                            String mediaText = AppUtil.getTextString("progress_download_media");
                            if (textTips == null) {
                                textTips = new String[]{mediaText + "(1/3)", mediaText + "(2/3)", AppUtil.getTextString("progress_download_sound")+"(3/3)"};}
                            tips = textTips[(index - 1)];
                            break;
                        }
                        
                        // DOWNLOAD_MEDIA_TYPE values other than 1 to 3 leave tips empty, and the
                        // current tip text then stays.
                        if (!tips.isEmpty()) {
                            gameProgressBar.setTextTip(tips);
                        }
                    }
                } else {
                    text = "";
                    gameProgressBar.setTextTip(AppUtil.getTextString("progress_res_validate"));
                    gameProgressBar.setProgress(sizeMax);
                }
            }
            
            gameProgressBar.setTextProgressTip(text);
            if (GameManager.onGoing(GameStatus.DOWNLOAD_MEDIA))
                GameContext.HANDLER.postDelayed(drawDownloadMediaProgress, 25L);
        }
    }
    
    /**
     * Re-posts itself with no delay for as long as NEED_COPY_RES is true, then queues the
     * check-update tip. In a later message it runs checkDownloadMedia when CDN media is used, and
     * it runs checkUpdate only when no media download was started.
     */
    private Runnable logoInTask = new Runnable() {
        @Override
        public void run() {
            if (NEED_COPY_RES) {
                GameContext.HANDLER.post(logoInTask);
            } else {
                GameContext.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        setProgressShow(0, "progressTip", AppUtil.getTextString("progress_check_update"));
                        // The checks run in a separate message, so the handler processes the tip
                        // change before the blocking native checks begin.
                        GameContext.HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                if (GameContext.isCdnMedia()){
                                    if (checkDownloadMedia())
                                        return;
                                }
                                checkUpdate();
                            }
                        });
                    }
                });
            }
        }
    };
    
    /**
     * Swaps between two loading bitmaps every 5 s and stops once GameStatus.PLAYING is ongoing.
     * Both bitmaps are decoded once on the first run and kept in the runnable's fields.
     */
    private Runnable fadeInTask = new Runnable() {
        
        private Bitmap loading1;
        private Bitmap loading2;
        private Bitmap loadingNow;
        
        @Override
        public void run() {
            if (null == loadingNow) {
                loading1 = ResourceUtil.readBitMap(getContext(), getResources(), 
                          ResourceUtil.getDrawableId(getContext(), "loading1"), GameContext.WIDTH, GameContext.HEIGHT);
                
                loading2 = ResourceUtil.readBitMap(getContext(), getResources(), 
                        ResourceUtil.getDrawableId(getContext(), "loading2"), GameContext.WIDTH, GameContext.HEIGHT);
                
                loadingNow = loading1;
            }
            
            GameWelcomeView.this.setImageBitmap(loadingNow);
            
            // The image to show next is picked after the current one is set, so the first run
            // shows loading1 and the next shows loading2.
            loadingNow = (loadingNow == loading1 ? loading2 : loading1);
            
            if (GameManager.onGoing(GameStatus.PLAYING)) {
                return;
            }
            GameContext.HANDLER.postDelayed(fadeInTask, 5000);
        }
    };
}
