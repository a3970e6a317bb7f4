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
	
 	public void setLabel(String label) {
 		if(hasPrimary()) 
 			primaryMessage.nickname = label;
 		else 
 			secondaryMessage.nickname = label;
 	}
 	
 	public String getLabel() {
 		return hasPrimary() ? primaryMessage.nickname : secondaryMessage.nickname;
 	}
	

	public void setDetail(String detail) {
		if (hasPrimary()) {	
			primaryMessage.avatarUrl = detail;
		} else {
			secondaryMessage.avatarUrl = detail;
		}
	}
	
	public void setNote(String urlThumb) {
		if (hasPrimary()) {	
			primaryMessage.thumbnailUrl = urlThumb;
		} else {
			secondaryMessage.thumbnailUrl = urlThumb;
		}
	}
	
	public int getLength() {
		return hasPrimary() ? primaryMessage.length : secondaryMessage.length;
	}
	
	public void setCount(int priority)
	{
		if(hasPrimary())
			primaryMessage.priority = priority;
		else
			secondaryMessage.priority = priority;
	}
	
	public void setIndex(int retryCount)
	{
    	if (hasPrimary()) 
    		primaryMessage.retryCount = retryCount;
    	else 
    		secondaryMessage.retryCount = retryCount;
	}
	
	public String getName() {
		return hasPrimary() ? primaryMessage.checksum : secondaryMessage.checksum;
	}
	
	public void setStatus(ChatMessage.GeoPoint location)
	{
		if(hasPrimary()) 
		primaryMessage.location = location;
		else 
			secondaryMessage.location = location;
	} 
	
	public ChatMessage.GeoPoint getStatus(){
		return hasPrimary() ? primaryMessage.location : secondaryMessage.location;
	}
	
	public String getAlias() {
		return hasPrimary() ? primaryMessage.sender : secondaryMessage.sender;
	}

	@Override
    public boolean equals(Object o) {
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
		if(hasPrimary()) return getPrimary().toString();
		else if(hasSecondary()) return getSecondary().toString();		
		else return "EmptySuperChatMessage";
	}

}
