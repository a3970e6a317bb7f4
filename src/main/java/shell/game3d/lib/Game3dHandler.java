package shell.game3d.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Runs the engine's UI requests on the main thread: the edit box.
 */
public class Game3dHandler extends Handler {
	public static final int HANDLER_SHOW_EDITBOX_DIALOG = 1;

	private final Activity mActivity;

	public Game3dHandler(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case HANDLER_SHOW_EDITBOX_DIALOG:
				new Game3dEditBoxDialog(mActivity).show();
				break;
			default:
				break;
		}
	}
}
