package shell.game3d.lib;

import android.app.Activity;

/**
 * Engine-side set-up of the activity's helpers; init also starts the sound effects.
 */
public class Game3dHelper {
	private static Activity sActivity;

	public static void init(Activity activity) {
		sActivity = activity;
		Game3dSound.initData();
	}
}
