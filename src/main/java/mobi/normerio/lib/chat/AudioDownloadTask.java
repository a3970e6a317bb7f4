/*
 * Downloads one remote file to a local path on whichever thread runs it, and reports the result
 * through AudioMessageClient.INSTANCE. A null or empty URL is rejected before any transfer.
 * Otherwise S3Transfer.downloadFile is tried up to five times, with a one-second pause after each
 * failed try. A missing destination stops the task at once as INVALID_FILE; any other failure is
 * reported as DOWNLOAD_FAILURE.
 */
package mobi.normerio.lib.chat;

import com.zenviro.arcvoice.ArcError;
import com.zenviro.arcvoice.client.AudioMessageClient;

import java.io.File;
import java.io.FileNotFoundException;

import mobi.normerio.lib.aws.S3Transfer;
import mobi.normerio.lib.net.ConnectionManager;
import mobi.normerio.lib.util.Utils;

public final class AudioDownloadTask implements Runnable {
	private String remoteUrl;
	private String localPath;
	
	public AudioDownloadTask(String url, String path) {
		this.remoteUrl = url;
		this.localPath = path;
	}

	@Override
	public void run() {
		if (remoteUrl == null || remoteUrl.isEmpty()) {
			AudioMessageClient.INSTANCE.notifyDownloadFailure(remoteUrl, localPath, ArcError.INVALID_URL, null);
			return;
		}
		// Fails only for a null output path.
		try {
			File file = new File(localPath);
		} catch (Exception e) {
			AudioMessageClient.INSTANCE.notifyDownloadFailure(remoteUrl, localPath, ArcError.INVALID_FILE, e);
			return;
		}

		boolean downloaded = false;
		Exception cause = null;
		int maxRetries = 5;
		try {
			for (int retry = 0; retry < maxRetries; retry++) {
				try {
					downloaded = S3Transfer.downloadFile(remoteUrl, localPath);
				} catch (FileNotFoundException e) {
					AudioMessageClient.INSTANCE.notifyDownloadFailure(remoteUrl, localPath, ArcError.INVALID_FILE, e);
					return;
				} catch (Exception e) {
					// Only the last exception is kept. It stays null if downloadFile returned
					// false without throwing.
					cause = e;
				}

				if (downloaded) {
					new File(localPath);

					ConnectionManager.getInstance().sendKeepAlive();

					break;
				}

				// Inside the loop retry is always below maxRetries, so every wait is 1 second.
				// Five failed tries therefore sleep about 5 seconds, including one sleep after the
				// last try.
				int numSeconds = (retry < maxRetries) ? 1 : 30;
				Utils.sleep(numSeconds * 1000);
			}
		} catch (Exception e) {
			AudioMessageClient.INSTANCE.notifyDownloadFailure(remoteUrl, localPath, ArcError.DOWNLOAD_FAILURE, e);
			return;
		}
		
		if(downloaded) {
			AudioMessageClient.INSTANCE.notifyDownloadSuccess(remoteUrl,localPath);
		} else {
			AudioMessageClient.INSTANCE.notifyDownloadFailure(remoteUrl, localPath, ArcError.DOWNLOAD_FAILURE, cause);
		}
	}
}
