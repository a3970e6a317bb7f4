/*
 * Downloads either the preview or the full media of a PendingMessage on the BackgroundExecutor.
 * Each start method sets remoteUrl, destinationPath and the two progress flags on the shared
 * PendingMessage before queuing run. run tries S3Transfer.downloadFile up to ten times, and on
 * failure uses those flags to decide whether to report an error. After a download, single-download
 * messages are passed to AudioMessageClient.dispatchReceivedMessage, and both flags are cleared.
 */
package mobi.normerio.lib.chat;

import com.zenviro.arcvoice.ArcError;
import com.zenviro.arcvoice.client.AudioMessageClient;

import java.io.File;
import java.io.FileNotFoundException;

import mobi.normerio.lib.aws.S3Transfer;
import mobi.normerio.lib.net.ConnectionManager;
import mobi.normerio.lib.system.BackgroundExecutor;
import mobi.normerio.lib.util.Utils;

public final class MediaReceiver implements Runnable {
	/**
	 * Set only by startPreviewDownload or startFullDownload, so run must be queued through one of
	 * them.
	 */
	private String remoteUrl;
	private String destinationPath;
	private final PendingMessage pending;
	private final String logPrefix;

	public MediaReceiver(PendingMessage pendingMsg) {
		this.pending = pendingMsg;
		this.logPrefix = "MediaReceiver " + pending.message.getMsgId() + ": ";
	}

	public void startPreviewDownload() {
		remoteUrl = pending.message.getPreviewUrl();
		destinationPath = pending.previewPath;
		pending.previewInProgress = true;
		// This flag pair, together with MediaTypes.isPreviewOptional, is the one case in which run
		// tolerates a failed download.
		pending.fullDownloadPending = false;
		
		BackgroundExecutor.execute(this);
	}

	public void startFullDownload() {
		remoteUrl = pending.message.getUrl();
		// Fills the path only when it is unset, so a path already chosen by ChatManager.fetchMedia
		// is kept.
		if (pending.mediaPath == null) {
			pending.mediaPath = ChatManager.sanitizeFileName(pending.message.getName());
		}
		
		destinationPath = pending.mediaPath;
		if (MediaTypes.isSingleDownload(pending.message)) {
			// We are downloading preview/full-version in one shot -- just notify upon completion.
			pending.previewInProgress = true;
			pending.fullDownloadPending = false;
		} else {
			// This msg has both preview and full-version. Get preview first and defer full download until after preview.
			pending.fullDownloadPending = true;
			pending.previewInProgress = false;
		}
	
		BackgroundExecutor.execute(this);
	}

	@Override
	public void run() {
		new StringBuilder()
			.append(logPrefix)
			.append("In the thread to receive media message of type ")
			.append(pending.message.getType());

		// Fails only for a null path; the failure is reported and the download still attempted.
		File file;
		try {
			file = new File(destinationPath);
		} catch (Exception e) {
			AudioMessageClient.INSTANCE.handleError(ArcError.INVALID_FILE, e);
		}

		boolean downloaded = false;
		Exception cause = null;

		try {
			new StringBuilder()
				.append(logPrefix)
				.append("Downloading media at...")
				.append(remoteUrl);
			new StringBuilder()
				.append(logPrefix)
				.append("Destination Path is ")
				.append(destinationPath);

			int numAttempt = 10;
			for (int i = 0; i < numAttempt; i++) {
				long before = System.currentTimeMillis();
				try {
					downloaded = S3Transfer.downloadFile(remoteUrl, destinationPath);
				} catch (FileNotFoundException e) {
					// A missing destination ends the task with no retry.
					AudioMessageClient.INSTANCE.handleError(ArcError.INVALID_FILE, e);
					return;
				} catch (Exception e) {
					// Only the last exception is kept. It stays null if downloadFile returned
					// false without throwing.
					cause = e;
				}

				long after = System.currentTimeMillis();
				long delta = after - before;
				
				if (downloaded) {
					new StringBuilder()
						.append(logPrefix)
						.append("Download succeeded on attempt #")
						.append(i);

					new File(destinationPath);

					ConnectionManager.getInstance().sendKeepAlive();

					break;
				}

				// Attempts 0 to 4 wait 1 second and attempts 5 to 9 wait 30 seconds. Ten failures
				// therefore sleep 5*1 + 5*30 = 155 seconds, including a sleep after the last
				// attempt.
				int numSeconds = (i < 5) ? 1 : 30;
				new StringBuilder()
					.append(logPrefix)
					.append("Download failed on attempt #")
					.append(i)
					.append(". Retrying in ")
					.append(numSeconds)
					.append(" second");
				Utils.sleep(numSeconds * 1000);
			}
			
			if (!downloaded) {
				// A failed preview download is tolerated; any other failure is reported.
				if (pending.previewInProgress && !pending.fullDownloadPending && MediaTypes.isPreviewOptional(pending.message)) {
					new StringBuilder()
						.append(logPrefix)
						.append("Could not download preview");
				} else {
					new StringBuilder()
						.append(logPrefix)
						.append("Could not download message");
					AudioMessageClient.INSTANCE.handleError(ArcError.DOWNLOAD_FAILURE, cause);
					return;
				}
			} else {
				new StringBuilder()
					.append(logPrefix)
					.append("Finished downloading media...downloaded=")
					.append(downloaded);
				
				// Returns without dispatching. Only previewInProgress is cleared here, and
				// fullDownloadPending keeps its value.
				if (MediaTypes.isSendOnly(pending.message) && pending.isSentByLocalUser()) {
					// Send only -- we're done.
					pending.previewInProgress = false;
					return;
				}
			}
		} catch (Exception e) {
			new StringBuilder()
				.append(logPrefix)
				.append("Could not download message ");
			AudioMessageClient.INSTANCE.handleError(ArcError.DOWNLOAD_FAILURE, e);
			return;
		}

		// Only single-download messages are dispatched here; other types get no dispatch from this
		// method.
		if (MediaTypes.isSingleDownload(pending.message)) {
			AudioMessageClient.INSTANCE.dispatchReceivedMessage(pending, destinationPath);
		}

		pending.previewInProgress = false;
		pending.fullDownloadPending = false;

		new StringBuilder()
			.append(logPrefix)
			.append("done");
	}
}
