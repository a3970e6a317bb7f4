/*
 * Routes chat messages in and out through a single enum instance. An incoming message whose
 * primary payload is longer than one byte is only acknowledged with a delivery receipt. Any other
 * incoming message is wrapped in a PendingMessage, and fetchMedia starts a MediaReceiver for its
 * preview or its full media. Outgoing messages go to ConnectionManager.sendAsync, using the
 * secondary control message when there is one and the primary otherwise. When a send is confirmed,
 * the matching MessageSendJob is taken out of pendingMessages and its message is handed to
 * AudioMessageClient.
 */
package mobi.normerio.lib.chat;

import com.zenviro.arcvoice.client.ArcCallClient;
import com.zenviro.arcvoice.client.AudioMessageClient;

import mobi.normerio.lib.net.ConnectionManager;
import mobi.normerio.lib.net.SuperChatMessage;
import mobi.normerio.lib.phone.PhoneInfo;
import mobi.normerio.lib.util.BoundedMap;
import mobi.normerio.lib.util.Utils;
import mobi.normerio.lib.wire.control.ChatMessage.GeoPoint;
import mobi.normerio.lib.wire.control.ControlMessage;
import mobi.normerio.lib.wire.control.DeliveryReceipt;
import mobi.tikl.wire.control.ControlEnvelope;
import mobi.tikl.wire.control.FetchMessage;

/** Manages received chat messages,
 * and acknowledgement of sent messages. */
public enum ChatManager {
	
	INSTANCE;
	/**
	 * Keyed by the decimal string of a message id, as onSendConfirmed reads it, and holding
	 * MessageSendJob values. It is created with a bound of 100*256 = 25600.
	 */
	private static final BoundedMap pendingMessages = new BoundedMap(100*256);

	
	public static String sanitizeFileName(String fname) {
		String sanitizedName = Utils.defaultMediaPath();
		// An empty or null name falls back to the default from Utils.defaultMediaPath().
		if (fname == null || fname.compareToIgnoreCase("") == 0) {
			return sanitizedName;
		}
		
		// Any non-empty name goes to Utils.mediaPath, including one made only of spaces.
		sanitizedName = Utils.mediaPath(fname);	
		return sanitizedName;
	}
	
	public synchronized void receiveMessage(final SuperChatMessage msg) {
		// Example: a 2-byte primary payload sends a receipt and returns with no download. A
		// payload of 0 or 1 bytes continues into the media path.
		if(msg.hasPrimary() && msg.getPrimary() != null && msg.getPrimary().payload.length > 1) {
			int receivedMsgId = msg.getMsgId();
			PhoneInfo senderAlias = msg.getSender();
			INSTANCE.sendDeliveryReceipt(receivedMsgId, senderAlias);
			return;
		}
		new StringBuilder()
			.append("Adding chat :id ")
			.append(msg.getMsgId())
			.append(" message: ")
			.append(msg.getMessage());
		new StringBuilder()
			.append("new incoming message from ")
			.append(msg.getAlias());
		
		// Both paths start as null. logReceivedLength clears them again, and fetchMedia then
		// decides which one to set.
		PendingMessage dm = createMessage(msg, null, null);
		logReceivedLength(dm);
		fetchMedia(dm);
	}
	
	public synchronized void sendMessage(final SuperChatMessage msg) {
		ControlMessage controlMsg; 
		// The secondary message takes priority whenever one is present.
		if(msg.hasSecondary()) {
			controlMsg = msg.getSecondary();
		} else {
			controlMsg = msg.getPrimary();
		}
		ConnectionManager.getInstance().sendAsync(controlMsg);
	}
	
	public void sendDeliveryReceipt(int msgId, PhoneInfo targetAlias) {
		DeliveryReceipt fMsg = new DeliveryReceipt();
		fMsg.msgId = msgId;
		PhoneInfo myAlias = ArcCallClient.INSTANCE.getOwnAddress();
		fMsg.sender = myAlias;
		fMsg.recipient = targetAlias;
		ConnectionManager.getInstance().sendAsync(fMsg);
	}

	/**
	 * Example: a confirmation for message 42 looks up the key "42". An entry whose value is null
	 * is removed but not reported.
	 */
	public synchronized void onSendConfirmed(FetchMessage fetchMessage) {
		int ackdMsgId = fetchMessage.getMsgId();
		String ackdMsgKey = Integer.toString(ackdMsgId);
		if (pendingMessages.containsKey(ackdMsgKey)) {
			MessageSendJob msg = (MessageSendJob) pendingMessages.remove(ackdMsgKey);
			if(msg != null) {
				AudioMessageClient.INSTANCE.handleAudioEvent(msg.getPendingMessage());	
			}
		}		
	}

	public synchronized void logMessageId(ControlEnvelope env) {
		int msgId = env.getMsgId();
		String dmKey = Integer.toString(msgId);
	}
	
	/**
	 * dm.message is replaced by the caller's msg itself, so the sender and location written below
	 * change that same object. The SuperChatMessage built by the PendingMessage constructor is
	 * discarded.
	 */
	private PendingMessage createMessage(SuperChatMessage msg, String path, String previewPath) {
		PendingMessage dm = new PendingMessage(msg.hasSecondary());
		dm.message = msg;
		// The sender is replaced with a new PhoneInfo built from its kind and value.
		PhoneInfo sender = Utils.newPhoneInfo(msg.getSender().kind, msg.getSender().value);
		dm.message.setSender(sender);
		new StringBuilder()
			.append("building message from: ")
			.append(dm.message.getSender());
		dm.mediaPath = path;
		dm.previewPath = previewPath;
		// A message with no location gets GeoPoint(0,0), so later reads never see null.
		if(dm.message.getLocation() == null) {
			dm.message.setLocation(new GeoPoint(0,0));
		}
		return dm;
	}
	
	private void fetchMedia(PendingMessage pendingMsg) {
		// The file name is worked out first, but it is used only on the full-download branch.
		String myMediaFile = sanitizeFileName(pendingMsg.message.getName());
		
		pendingMsg.mediaPath = null;

		if(pendingMsg.message.getPreviewUrl() != null && pendingMsg.message.getUrl() != null) {
			pendingMsg.message.getPreviewUrl().compareToIgnoreCase(pendingMsg.message.getUrl());
		}
		
		new StringBuilder()
			.append("Received Message Preview Url ")
			.append(pendingMsg.message.getPreviewUrl());
		
		new StringBuilder()
			.append("Received Message Url ")
			.append(pendingMsg.message.getUrl());
		
		// Make sure we have a preview and receive it first.
		if(pendingMsg.message.getPreviewUrl() != null) {
			// We have a preview. Start downloading preview.
			new StringBuilder()
				.append("Preview in message...downloading ")
				.append(pendingMsg.message.getPreviewUrl());
			pendingMsg.mediaPath = null;
			new MediaReceiver(pendingMsg).startPreviewDownload();

		} else {
			// We do not have a preview. Start downloading full media.
			new StringBuilder()
				.append("No preview available..downloading full media ")
				.append(pendingMsg.message.getUrl());
			if(pendingMsg.message.getUrl() != null) {
				// Without a preview URL, media is fetched only if the URL is non-null and the type
				// is a single download. Otherwise nothing is downloaded.
				if(MediaTypes.isSingleDownload(pendingMsg.message)) {
					pendingMsg.previewPath = null;
					pendingMsg.mediaPath = myMediaFile;
					new MediaReceiver(pendingMsg).startFullDownload();
				}
			}
		}
	}
	
	/**
	 * Besides building a log string, this clears both paths on the message.
	 */
	private void logReceivedLength(PendingMessage pendingMsg) {
		new StringBuilder()
			.append("Received chat length=")
			.append(pendingMsg.message.getLength())
			.append(" seconds");
		pendingMsg.previewPath = null;
		pendingMsg.mediaPath = null;
	}
	
}
