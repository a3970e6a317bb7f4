/*
 * Uploads a message's optional preview and then its full file for a MessageSendJob. Each upload
 * goes through uploadFile, which takes upload URLs from UploadUrlPool and calls
 * S3Transfer.uploadFile. When both uploads succeed, run passes the download URLs, file keys and
 * local byte lengths to job.applyUploadResult, which sends the chat message. A failed upload makes
 * run return before applyUploadResult is called. Retries are nested: up to 3 pool takes for each
 * URL, up to 3 URLs, and up to 5 uploads per URL.
 */
package mobi.normerio.lib.chat;

import java.io.File;

import mobi.normerio.lib.aws.S3Transfer;
import mobi.normerio.lib.net.ConnectionManager;
import mobi.normerio.lib.util.Utils;
import mobi.normerio.lib.wire.control.MediaUpload;

public class MediaSender implements Runnable {
	private final MessageSendJob job;
	private final String logPrefix;
	
	public MediaSender(MessageSendJob job) {
		this.job = job;
		this.logPrefix = "MediaSender " + job.getMsgId() + ": ";
	}
	
	/**
	 * Makes up to three takeUrl calls and asks the pool for two more URLs after each miss. It
	 * returns null when all three calls miss.
	 */
	private UploadUrlPool.Grant requestUploadUrl() {
		UploadUrlPool.Grant url = null;
		for (int i = 0; i < 3; i++) {
			new StringBuilder()
				.append(logPrefix)
				.append("Getting URL - attempt #")
				.append(i);
			url = UploadUrlPool.INSTANCE.takeUrl();
			if (url != null) {
				new StringBuilder()
					.append(logPrefix)
					.append("Getting URL succeeded on attempt #")
					.append(i);
				break;
			}
			new StringBuilder()
				.append(logPrefix)
				.append("Getting URL failed on attempt #")
				.append(i)
				.append(", requesting another URL");
			UploadUrlPool.INSTANCE.requestUrls(2);
		}
		return url;
	}

	@Override
	public void run() {
		
		new StringBuilder().append("message: ").append(job.getMessage());
		String wfile2 = job.getPreviewPath();
		String wfile = job.getPath();
		
		File tempFilePreview = null;
		File tempFileFull = null;

		try {
			// A preview is uploaded only when the job has a preview path.
			if (wfile2 != null) {
				tempFilePreview = new File(wfile2);
				new StringBuilder().append("Size of Preview is... ").append(tempFilePreview.length());
			}
			tempFileFull = new File(wfile);
			new StringBuilder().append("Size of Actual file is... ").append(tempFileFull.length());
		} catch (Exception e) {
		}
		
		String remoteUrlprev = null;
		String remoteUrlFilePreview = null;
		if(wfile2 != null) {
			new StringBuilder().append(".............................Uploading Preview of Size ").append(tempFilePreview.length());
			// false marks a preview upload. If the preview fails, run returns before the full file
			// is tried.
			MediaUpload.Destination result = uploadFile(wfile2, false);
			if (result == null) {
				return;
			}
			remoteUrlprev = result.downloadUrl;
			remoteUrlFilePreview = result.fileKey;
		}

		MediaUpload.Destination result = uploadFile(wfile, true);
		if (result == null) {
			return;
		}

		String remoteUrl = result.downloadUrl;
		String remoteUrlFile = result.fileKey;
		
		// Stays 0 when there is no preview; otherwise it is the local preview length cast to int.
		int lengthPreview = 0;
		if (tempFilePreview != null)
			lengthPreview = (int) tempFilePreview.length();
		
		long lengthFull = tempFileFull.length();
		new StringBuilder()
			.append("message: ")
			.append(job.getMessage());
		
		job.applyUploadResult(remoteUrl, remoteUrlprev, remoteUrlFile, remoteUrlFilePreview, lengthPreview, lengthFull);
	}
	
	/**
	 * Uploads a file, trying up to three upload URLs.
	 * @param path The file to upload.
	 * @param uploadFile true for the full file, false for its preview.
	 * @return the upload destination, or null if the upload failed.
	 */
	public MediaUpload.Destination uploadFile(String path, boolean uploadFile) {
		// In the worst case three URLs with five tries each give 15 upload attempts, with a
		// 1-second sleep after each failure.
		for(int i = 0; i < 3; i++) {
			new StringBuilder()
				.append(logPrefix)
				.append("Handling pending msg.. Waiting for URL #")
				.append(i);
			UploadUrlPool.Grant url = requestUploadUrl();
			// With no URL after requestUploadUrl's three tries, the whole upload gives up instead
			// of moving to the next outer iteration.
			if (url == null) {
				new StringBuilder()
					.append(logPrefix)
					.append("Failed to send media chat due to no URL.");
				return null;
			}
			
			// Counts URLs used, not individual upload tries.
			job.incrementAttempts();
			
			boolean success = false;

			for (int j = 0; j < 5; j++){
				new StringBuilder()
					.append(logPrefix)
					.append("Attempting to upload audio msg to s3");
				try{
					new StringBuilder()
						.append(logPrefix)
						.append("path to send: ")
						.append(path);
					File check = new File(path);
				} catch(Exception e) {
					e.printStackTrace();
				}
				// The job and the full-or-preview flag are passed to S3Transfer along with the
				// grant's URL and redundancy setting.
				success = S3Transfer.uploadFile(path, url.destination.uploadUrl, url.reducedRedundancy, job, uploadFile);

				if (success) {
					new StringBuilder()
						.append(logPrefix)
						.append("Upload succeeded on attempt #")
						.append(j);

					ConnectionManager.getInstance().sendPing();

					break;
				}
				else {
					new StringBuilder()
						.append(logPrefix)
						.append("Upload failed on attempt #")
						.append(j)
						.append(". Retrying in ")
						.append(1)
						.append(" second");
					Utils.sleep(1000);
				}
			}

			if (success) {
				// The destination of the grant that worked supplies the downloadUrl and fileKey
				// that run reads.
				return url.destination;
			} else {
				new StringBuilder()
					.append(logPrefix)
					.append("Upload failed with URL #")
					.append(i);
			}
		}
		
		new StringBuilder()
			.append(logPrefix)
			.append("done");
		return null;
	}
}
