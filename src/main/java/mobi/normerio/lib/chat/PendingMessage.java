package mobi.normerio.lib.chat;

import com.zenviro.arcvoice.client.ArcCallClient;

import mobi.normerio.lib.net.SuperChatMessage;
import mobi.normerio.lib.phone.PhoneInfo;
import mobi.normerio.lib.wire.control.ChatMessage;
import mobi.normerio.lib.wire.control.ChatStatus;

/**
 * Wraps a chat message together with its local preview and media paths.
 */
public final class PendingMessage {
	
	// This class represents all wrappers around the control messages
	// regardless of their type
	
	public SuperChatMessage message;
	public transient boolean previewInProgress = false;
	public transient boolean fullDownloadPending = false;
	
	//Acting as a mediaURI and previewURI
	public String previewPath;
	public String mediaPath;
	
	public PendingMessage(boolean secondary) {
		if(secondary) {
			this.message = new SuperChatMessage(new ChatStatus());
		} else {
			this.message = new SuperChatMessage(new ChatMessage());
		}
		this.previewPath = null;
		this.mediaPath = null;

	}
	
	/**
	 * A message counts as incoming exactly when it has a secondary part.
	 */
	public boolean isIncoming() {
		return message.hasSecondary();
	}
	
	public boolean isSentByLocalUser() {
		PhoneInfo sourceAlias = ArcCallClient.INSTANCE.getOwnAddress();
		return message.getSender().equals(sourceAlias);
	}

	@Override
	public boolean equals(Object o) {
		// Two wrappers are equal when their wrapped messages are.
		return o instanceof PendingMessage && this.message.equals(((PendingMessage) o).message);
	}

	@Override
	public int hashCode() {
		return message.hashCode();
	}
}
