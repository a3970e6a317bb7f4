/*
 * Uploads a standalone audio file through the inherited uploadFile, and reports the result with
 * AudioMessageClient.notifyUploadFailure or notifyUploadSuccess. A null path, a file that cannot
 * be checked and a recording longer than 30 seconds are rejected before any upload.
 */
package mobi.normerio.lib.chat;

import com.zenviro.arcvoice.ArcError;
import com.zenviro.arcvoice.client.AudioMessageClient;

import java.io.File;

import mobi.normerio.lib.wire.control.MediaUpload;

public final class MediaUploadTask extends MediaSender {
	private String filePath;

	public MediaUploadTask(String path) {
		// The job wraps no message, so its getMsgId gives 0 and the log prefix reads "MediaSender
		// 0: ".
		super(new MessageSendJob(null));
		this.filePath = path;
	}

	@Override
	public void run() {
		if (filePath == null) {
			AudioMessageClient.INSTANCE.notifyUploadFailure(null, ArcError.INVALID_FILE);
			return;
		}
		
		try {
			File file = new File(filePath);
			int duration = VoiceRecorder.getDurationSeconds(file);
			// The duration is worked out from size at 38 bytes per 20 ms, in whole seconds.
			// Example: 57000 bytes gives 1500 frames, 30000 ms and 30 s, which passes; 58900 bytes
			// gives 31 s, which is rejected.
			if (duration > 30) {
				AudioMessageClient.INSTANCE.notifyUploadFailure(filePath, ArcError.AUDIO_MESSAGE_TOO_LARGE);
				return;
			}
		} catch (Exception e) {
			AudioMessageClient.INSTANCE.notifyUploadFailure(filePath, ArcError.INVALID_FILE);
			return;
		}

		MediaUpload.Destination result = uploadFile(filePath, true);
		if (result == null) {
			AudioMessageClient.INSTANCE.notifyUploadFailure(filePath, ArcError.UPLOAD_FAILURE);
			return;
		}

		String remoteUrl = result.downloadUrl;
		// A destination with no download URL also counts as an upload failure.
		if (remoteUrl == null) {
			AudioMessageClient.INSTANCE.notifyUploadFailure(filePath, ArcError.UPLOAD_FAILURE);
		} else {
			AudioMessageClient.INSTANCE.notifyUploadSuccess(remoteUrl,filePath);
		}
	}
}
