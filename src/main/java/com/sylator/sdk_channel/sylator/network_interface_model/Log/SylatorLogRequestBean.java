/*
 * Holds the inputs of a log request. Product id, user id and token are fixed at construction,
 * while the message is only set later through setLogMessage. Callers must set the message before
 * the request is converted, or the empty-field check rejects it.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.Log;

public final class SylatorLogRequestBean
{
	private final String productId;
	private final String userId;
	private String logMessage;
	private final String token;
	
	public SylatorLogRequestBean(String productId, String userId, String token)
	{
		super();
		this.productId = productId;
		this.userId = userId;
		this.token = token;
	}
	
	public String getProductId()
	{
		return productId;
	}
	
	
	public String getUserId()
	{
		return userId;
	}

	public void setLogMessage(String logMessage)
	{
		this.logMessage = logMessage;
	}
	public String getLogMessage(){
		return logMessage;
	}
	
	public String getToken()
	{
		return token;
	}
	
	@Override
	public String toString()
	{
		return "SylatorGetPaymentRequestBean [userid=" + userId + ",username=" + logMessage+ ",token=" + token  + "productId=" + productId +  "]";
	}
	
	
}
