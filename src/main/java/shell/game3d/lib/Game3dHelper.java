package shell.game3d.lib;

import android.app.Activity;

/**
 * Engine-side set-up of the activity's helpers; init also starts the sound effects.
 */
public class Game3dHelper {
	public static void init(Activity activity) {
		Game3dSound.initData();
	}
}
