package shell.thirdpart;

import android.content.Context;

/**
 * Advertising and analytics channel. GameContext.ASDK holds one when a channel sets it.
 */
public interface AdvertisingSdk {
	public void onPause();

	public void onResume();

	/**
	 * Nothing is returned, so the caller learns nothing of delivery.
	 */
	public void event(Context context, String eventKey);
}
