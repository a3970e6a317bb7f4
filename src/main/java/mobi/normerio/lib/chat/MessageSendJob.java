/*
 * Ties a PendingMessage to the upload that MediaSender performs for it. The accessors return null
 * or 0 when the job wraps no message, as in a MediaUploadTask. applyUploadResult writes the upload
 * results into the wrapped message and then sends it through ChatManager.
 */
package mobi.normerio.lib.chat;

public final class MessageSendJob {
	private PendingMessage message;
	/**
	 * Incremented once for each upload URL that MediaSender.uploadFile uses.
	 */
	private int attemptCount = 0;

	public MessageSendJob(PendingMessage message) {
		this.message = message;
	}

	/**
	 * Requires a non-null message. The lengths are cast to int, so a value above Integer.MAX_VALUE
	 * wraps to a negative number.
	 */
	void applyUploadResult(String remoteUrl,
			String remoteUrlprev, String remoteUrlFile, String remoteUrlFilePreview,
			long lengthPreview, long lengthFull) {
		
		message.message.setUrl(remoteUrl);
		message.message.setPreviewUrl(remoteUrlprev);
		message.message.setFileKey(remoteUrlFile);
		message.message.setPreviewFileKey(remoteUrlFilePreview);
		message.message.setFullLength((int)lengthFull);
		message.message.setPreviewLength((int)lengthPreview);
		
		// Sent only after every field is set, so the control message leaves with its URLs and file
		// keys.
		ChatManager.INSTANCE.sendMessage(message.message);
		
		String.format("Sent '%s' of type %d at %s uploaded at %s", message.message.getMessage(), message.message.getType(), message.mediaPath, remoteUrl);
	}
	
	String getPath() {
		if (this.message != null) {
			return this.message.mediaPath;
		}
		return null;
	}
	
	String getPreviewPath() {
		if (this.message != null) {
			return this.message.previewPath;
		}
		return null;
	}
	
	/**
	 * Gives 0 when there is no message.
	 */
	int getMsgId() {
		if (this.message != null) {
			return this.message.message.getMsgId();
		}
		return 0;
	}

	public String getMessage() {
		if (this.message != null) {
			return this.message.message.getMessage();
		}
		return null;
	}

	public PendingMessage getPendingMessage() {
		return this.message;
	}

	public void incrementAttempts() {
		this.attemptCount++;
	}
}
