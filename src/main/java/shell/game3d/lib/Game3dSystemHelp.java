package shell.game3d.lib;

import shell.gamelib.GameManager;

/**
 * System services asked for by the engine.
 */
public class Game3dSystemHelp {

	/** Opens the edit box on the main thread. */
	public static void showMyEditTextDialog() {
		GameManager.mHandler.sendEmptyMessage(Game3dHandler.HANDLER_SHOW_EDITBOX_DIALOG);
	}
}
