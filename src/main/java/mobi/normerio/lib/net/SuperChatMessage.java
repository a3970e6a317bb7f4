/*
 * Wraps one of two message kinds, a ChatMessage or a ChatStatus, behind a single set of accessors.
 * Each accessor reads or writes the ChatMessage when one was given, else the ChatStatus. Setters
 * change the wrapped object itself, so anyone holding that message sees the change. Equality
 * compares wrapped messages of the same kind.
 */
package mobi.normerio.lib.net;

import mobi.normerio.lib.phone.PhoneInfo;
import mobi.normerio.lib.wire.control.ChatMessage;
import mobi.normerio.lib.wire.control.ChatStatus;

public final class SuperChatMessage {
	private ChatMessage primaryMessage;
	private ChatStatus secondaryMessage;
	
	
	public SuperChatMessage(ChatMessage m1) {
		primaryMessage = m1;
	}
	
	public SuperChatMessage(ChatStatus m2) {
		secondaryMessage = m2;
	}
	
	public boolean hasSecondary(){
		return secondaryMessage != null;
	}

	public boolean hasPrimary(){
		return primaryMessage != null;
	}
	
	public ChatMessage getPrimary(){
		return primaryMessage;
	}
	
	public ChatStatus getSecondary(){
		return secondaryMessage;
	}
	
	public int getMsgId(){
		// If the constructor received null, hasPrimary is false and this and the other getters
		// dereference the null ChatStatus, throwing NullPointerException.
		return hasPrimary() ? primaryMessage.msgId : secondaryMessage.msgId;
	}
	
	public void setSender(PhoneInfo src) {
		if (hasPrimary())
			primaryMessage.sourceTag = src;
		else
			secondaryMessage.sourceTag = src;
	}
	
	public PhoneInfo getSender(){
		return hasPrimary() ? primaryMessage.sourceTag : secondaryMessage.sourceTag;
	}
	
	public String getMessage() {
		return hasPrimary() ? primaryMessage.message : secondaryMessage.message;
	}
	
	public int getType() {
		return hasPrimary() ? primaryMessage.status : secondaryMessage.status;
	}
	
	public void setUrl(String url)
	{
		if(hasPrimary())
			primaryMessage.url = url ;
		else 
			secondaryMessage.url = url;
	}
	
	public String getUrl(){
		return hasPrimary() ? primaryMessage.url : secondaryMessage.url;
	}
	
 	/**
 	 * Stores the value in the nickname field, the same field getPreviewUrl reads back, so the pair
 	 * round-trips.
 	 */
 	public void setPreviewUrl(String url) {
 		if(hasPrimary()) 
 			primaryMessage.nickname = url;
 		else 
 			secondaryMessage.nickname = url;
 	}
 	
 	public String getPreviewUrl() {
 		return hasPrimary() ? primaryMessage.nickname : secondaryMessage.nickname;
 	}
	

	/**
	 * Writes avatarUrl; no getter in this class reads that field back.
	 */
	public void setFileKey(String fileKey) {
		if (hasPrimary()) {	
			primaryMessage.avatarUrl = fileKey;
		} else {
			secondaryMessage.avatarUrl = fileKey;
		}
	}
	
	public void setPreviewFileKey(String fileKey) {
		if (hasPrimary()) {	
			primaryMessage.thumbnailUrl = fileKey;
		} else {
			secondaryMessage.thumbnailUrl = fileKey;
		}
	}
	
	public int getLength() {
		return hasPrimary() ? primaryMessage.length : secondaryMessage.length;
	}
	
	/**
	 * Writes priority, not length, so getLength does not reflect this value; setFullLength
	 * likewise writes retryCount.
	 */
	public void setPreviewLength(int length)
	{
		if(hasPrimary())
			primaryMessage.priority = length;
		else
			secondaryMessage.priority = length;
	}
	
	public void setFullLength(int length)
	{
    	if (hasPrimary()) 
    		primaryMessage.retryCount = length;
    	else 
    		secondaryMessage.retryCount = length;
	}
	
	public String getName() {
		// Returns the wrapped message's checksum field.
		return hasPrimary() ? primaryMessage.checksum : secondaryMessage.checksum;
	}
	
	public void setLocation(ChatMessage.GeoPoint location)
	{
		if(hasPrimary()) 
		primaryMessage.location = location;
		else 
			secondaryMessage.location = location;
	} 
	
	public ChatMessage.GeoPoint getLocation(){
		return hasPrimary() ? primaryMessage.location : secondaryMessage.location;
	}
	
	public String getAlias() {
		return hasPrimary() ? primaryMessage.sender : secondaryMessage.sender;
	}

	@Override
    public boolean equals(Object o) {
    	// A ChatMessage wrapper never equals a ChatStatus wrapper, and null or any other type
    	// fails the instanceof test, giving false.
    	if (o instanceof SuperChatMessage) {
    		SuperChatMessage m = (SuperChatMessage) o;
    		if (hasPrimary() && m.hasPrimary() && getPrimary().equals(m.getPrimary()))
    			return true;
    		if (hasSecondary() && m.hasSecondary() && getSecondary().equals(m.getSecondary()))
    			return true;
    	}
		return false;
    }

	@Override
	public int hashCode() {
		// Equal messages hold the same message, so they share its id.
		return getMsgId();
	}
	
	@Override
	public String toString() {
		// The empty text only appears for a wrapper built with a null message.
		if(hasPrimary()) return getPrimary().toString();
		else if(hasSecondary()) return getSecondary().toString();		
		else return "EmptySuperChatMessage";
	}

}
