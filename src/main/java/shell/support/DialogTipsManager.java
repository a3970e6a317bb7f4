/*
 * Keeps one lazily created instance holding a prebuilt AlertDialog.Builder for each DialogEnum
 * value, so initDialog has to run before show, which silently skips any value with no builder.
 * Each builder takes its title from the text table under the enum name plus "_TITLE", and gets
 * buttons wired to listeners that end the whole game, cancel, or move the update flow on through
 * the game handler or the loading view. show sets the message and keeps the dialog it opens, so
 * dismiss can close it. Every builder comes from createBuilder, so no dialog closes on back or
 * outside taps, only through its buttons or dismiss.
 */
package shell.support;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import shell.gamelib.GameContext;
import shell.gamelib.GameUIHandler;

public class DialogTipsManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DialogTipsManager INSTANCE = null;
    /**
     * Filled only by initDialog. The builders are reused, so a message set by one show call stays
     * on its builder for later calls that pass an empty message.
     */
    private Map<DialogEnum, AlertDialog.Builder> dialog_map = new HashMap<DialogEnum, AlertDialog.Builder>();
    /**
     * Replaced by each show call, so dismiss closes only the most recently shown dialog.
     */
    private AlertDialog currDialog;

    public static DialogTipsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DialogTipsManager();
        }
        return INSTANCE;
    }

    /**
     * Shuts the game down: sends the task to the back, finishes the activity, opens the home
     * screen, then kills this process.
     */
    private class OnClickFinish implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            GameContext.CONTEXT.moveTaskToBack(true);// 將遊戲退到背景
            GameContext.CONTEXT.finish();

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            GameContext.CONTEXT.startActivity(intent);
            // Killing the process ends everything in it, so nothing after this click runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private class OnClickCancel implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Checks free space before a forced update. If AppUtil.haveEnoughFree reports too little under
     * PATH_SDCARD_RES for the 500 limit, it shows NOT_ENOUGH_FREE instead, and that dialog's only
     * button ends the game.
     */
    private class OnClickUpdateForce implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (!AppUtil.haveEnoughFree(GameContext.PATH_SDCARD_RES, 500)) {
                // The return stops the update message from being sent after the space warning.
                show(DialogEnum.NOT_ENOUGH_FREE, DialogEnum.NOT_ENOUGH_FREE.getMessage());
                return;
            }
            GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_UPDATE);
        }
    }

    /**
     * Sends the same update message as the forced path, but skips the space check.
     */
    private class OnClickUpdate implements DialogInterface.OnClickListener {
        // 普通的更新遊戲
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_UPDATE);
        }
    }

    /**
     * Lets the game go on after a warning by passing control back to the loading view's resource
     * copy check.
     */
    private class OnClickContinueGame implements DialogInterface.OnClickListener {
        // 繼續讓遊戲運行
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            GameContext.WELCOM_AND_LOADING_VIEW.checkCopyRes();
        }
    }
    
    
    /**
     * Retries after an update problem. A recorded download failure restarts the whole check
     * through checkUpdate; any other UPDATE_TYPE sends the update message again.
     */
    private class OnClickCountinueCheckUpdate implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            if (GameContext.UPDATE_TYPE.equals(UpdateRelatedEnum.RESULT_DOWNLOAD_FILE_FAILURE)) {
                GameContext.WELCOM_AND_LOADING_VIEW.checkUpdate();
            } else {
                GameContext.HANDLER.sendMsg(GameUIHandler.MSG_KEY_UPDATE);
            }
        }
    }
    
    

    /**
     * 建立dialog
     */
    public void initDialog() {
        // Both labels are read once and shared by every dialog; these keys must exist in the text
        // table as written.
        String confirmButton = AppUtil.getTextString("CONFRIM");
        String cancelButton = AppUtil.getTextString("CANCEL");

        // The listeners keep no fields, so one instance of each serves all the dialogs.
        OnClickFinish clickFinish = new OnClickFinish();
        OnClickCancel clickCancel = new OnClickCancel();
        OnClickUpdateForce clickUpdateForce = new OnClickUpdateForce();
        OnClickUpdate clickUpdate = new OnClickUpdate();
        OnClickContinueGame clickContinueGame = new OnClickContinueGame();

        OnClickCountinueCheckUpdate clickCountinueCheckUpdate = new OnClickCountinueCheckUpdate();
        
        // Each block follows the same order: register a builder with its title, then attach
        // buttons. A dialog with only a clickFinish button leaves quitting as the only choice.
        String title = DialogEnum.NOT_ENOUGH_FREE.getTitle();
        dialog_map.put(DialogEnum.NOT_ENOUGH_FREE, createBuilder(title));
        dialog_map.get(DialogEnum.NOT_ENOUGH_FREE).setPositiveButton(confirmButton, clickFinish);

        title = DialogEnum.EXTERNAL_STORAGE_ERROR.getTitle();
        dialog_map.put(DialogEnum.EXTERNAL_STORAGE_ERROR, createBuilder(title));
        dialog_map.get(DialogEnum.EXTERNAL_STORAGE_ERROR).setPositiveButton(confirmButton, clickFinish);
        
        title = DialogEnum.ROBOT_SCRIPT_ERROR.getTitle();
        dialog_map.put(DialogEnum.ROBOT_SCRIPT_ERROR, createBuilder(title));
        dialog_map.get(DialogEnum.ROBOT_SCRIPT_ERROR).setPositiveButton(confirmButton, clickFinish);
        
        title = DialogEnum.EXIT_GAME.getTitle();
        dialog_map.put(DialogEnum.EXIT_GAME, createBuilder(title));
        dialog_map.get(DialogEnum.EXIT_GAME).setPositiveButton(confirmButton, clickFinish);
        dialog_map.get(DialogEnum.EXIT_GAME).setNegativeButton(cancelButton, clickCancel);

        title = DialogEnum.UPDATE_FORCE.getTitle();
        dialog_map.put(DialogEnum.UPDATE_FORCE, createBuilder(title));
        dialog_map.get(DialogEnum.UPDATE_FORCE).setPositiveButton(confirmButton, clickUpdateForce);
        // Turning down a forced update ends the game.
        dialog_map.get(DialogEnum.UPDATE_FORCE).setNegativeButton(cancelButton, clickFinish);

        title = DialogEnum.UPDATE_FORCE_APK_EXIST.getTitle();
        dialog_map.put(DialogEnum.UPDATE_FORCE_APK_EXIST, createBuilder(title));
        dialog_map.get(DialogEnum.UPDATE_FORCE_APK_EXIST).setPositiveButton(confirmButton, clickUpdateForce);
        dialog_map.get(DialogEnum.UPDATE_FORCE_APK_EXIST).setNegativeButton(cancelButton, clickFinish);

        title = DialogEnum.UPDATE_FAILD.getTitle();
        dialog_map.put(DialogEnum.UPDATE_FAILD, createBuilder(title));
        dialog_map.get(DialogEnum.UPDATE_FAILD).setPositiveButton(confirmButton, clickFinish);

        title = DialogEnum.NOT_IN_NETWORK.getTitle();
        dialog_map.put(DialogEnum.NOT_IN_NETWORK, createBuilder(title));
        dialog_map.get(DialogEnum.NOT_IN_NETWORK).setPositiveButton(confirmButton, clickFinish);

        title = DialogEnum.UPDATE.getTitle();
        dialog_map.put(DialogEnum.UPDATE, createBuilder(title));
        dialog_map.get(DialogEnum.UPDATE).setPositiveButton(confirmButton, clickUpdate);
        // A normal update can also be declined only by quitting.
        dialog_map.get(DialogEnum.UPDATE).setNegativeButton(cancelButton, clickFinish);

        title = DialogEnum.ANDROID_SDK_LOW.getTitle();
        dialog_map.put(DialogEnum.ANDROID_SDK_LOW, createBuilder(title));
        dialog_map.get(DialogEnum.ANDROID_SDK_LOW).setPositiveButton(confirmButton, clickFinish);
        // Here confirm ends the game and cancel carries on, the opposite of the update dialogs.
        dialog_map.get(DialogEnum.ANDROID_SDK_LOW).setNegativeButton(cancelButton, clickContinueGame);
        
        title = DialogEnum.UPDATE_CONTINUE_CHECK.getTitle();
        dialog_map.put(DialogEnum.UPDATE_CONTINUE_CHECK, createBuilder(title));
        dialog_map.get(DialogEnum.UPDATE_CONTINUE_CHECK).setPositiveButton(confirmButton, clickCountinueCheckUpdate);
        dialog_map.get(DialogEnum.UPDATE_CONTINUE_CHECK).setNegativeButton(cancelButton, clickFinish);

        title = DialogEnum.SDK_INIT_FAIL.getTitle();
        dialog_map.put(DialogEnum.SDK_INIT_FAIL, createBuilder(title));
        dialog_map.get(DialogEnum.SDK_INIT_FAIL).setPositiveButton(confirmButton, clickFinish);
        
        title = DialogEnum.PERMISSION.getTitle();
        dialog_map.put(DialogEnum.PERMISSION, createBuilder(title));
        dialog_map.get(DialogEnum.PERMISSION).setPositiveButton(confirmButton, clickFinish);
        
        title = DialogEnum.UPDATE_CROSS_COPYMEDIA_FAILD.getTitle();
        dialog_map.put(DialogEnum.UPDATE_CROSS_COPYMEDIA_FAILD, createBuilder(title));
        dialog_map.get(DialogEnum.UPDATE_CROSS_COPYMEDIA_FAILD).setPositiveButton(confirmButton, clickFinish);

        // Gets no buttons at all; since it cannot be cancelled, it closes only through dismiss().
        title = DialogEnum.SDK_INIT_DIALOG.getTitle();
        dialog_map.put(DialogEnum.SDK_INIT_DIALOG, createBuilder(title));
    }

    private AlertDialog.Builder createBuilder(CharSequence title) {
        // Bound to GameContext.CONTEXT as it is when initDialog runs, using the light device
        // theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(GameContext.CONTEXT, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setCancelable(false);
        builder.setTitle(title);
        return builder;
    }

    /**
     * msg must not be null, because its length is read. An empty msg keeps whatever message the
     * builder already had. Each call creates and shows a new AlertDialog from the stored builder.
     */
    public void show(DialogEnum dialog, CharSequence msg) {
        if (!dialog_map.containsKey(dialog)) {
            return;
        }
        AlertDialog.Builder builder = dialog_map.get(dialog);
        if (msg.length() > 0) {
            builder.setMessage(msg);
        }
        currDialog = builder.show();
    }

    /**
     * Does nothing if show has never opened a dialog.
     */
    public void dismiss() {
        if (currDialog == null) {
            return;
        }
        currDialog.dismiss();
    }

    public enum DialogEnum {
        NOT_ENOUGH_FREE,		//磁盘空间不足
        EXIT_GAME,				//退出遊戲
        NOT_IN_NETWORK,			//end:no networking
        ANDROID_SDK_LOW,		//warning tip:thie game not support this android sdk version
        UPDATE_FORCE,			//驗證更新資源
        UPDATE_FAILD,			//downLoadFile Faild
        UPDATE,					//需要更新資源
        UPDATE_FORCE_APK_EXIST,	//和UPDATE_FORCE的功能一樣
        UPDATE_CONTINUE_CHECK,	//這里的點擊事件繼續更新遊戲資源的
        SDK_INIT_FAIL,			//SDK初始化失败
        PERMISSION,				//不具備important authorize
        UPDATE_CROSS_COPYMEDIA_FAILD,	//更新跨版本media複製失敗
        EXTERNAL_STORAGE_ERROR,	//無法取得SDcard目錄
        SDK_INIT_DIALOG,		//初始化SDK彈出的框
        ROBOT_SCRIPT_ERROR;		//Robot測試中，無法找到script錯誤

        /**
         * Builds the text key from the constant's name; for example, EXIT_GAME looks up
         * EXIT_GAME_MESSAGE.
         */
        public String getMessage() {
            return AppUtil.getTextString(this.name() + "_MESSAGE");
        }

        /**
         * Same pattern for the title; for example, UPDATE looks up UPDATE_TITLE.
         */
        public String getTitle() {
            return AppUtil.getTextString(this.name() + "_TITLE");
        }
    }
}
