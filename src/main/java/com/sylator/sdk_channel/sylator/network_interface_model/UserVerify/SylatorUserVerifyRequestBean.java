/*
 * Holds the four values a user-verify request sends: product id, user id, user name and token. All
 * fields are final and set only by the constructor, which checks nothing, so null or empty values
 * are caught later by the request parser when it turns them into a map.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.UserVerify;

/**
 * 数据请求逻辑实体bean
 */
public final class SylatorUserVerifyRequestBean{
	private final String productId;
	private final String userId;
	private final String username;
	private final String token;

	public SylatorUserVerifyRequestBean(String productId,String userId,String username, String token) {
		super();
		this.productId = productId;
		this.userId = userId;
		this.username = username;
		this.token = token;
	}

	public String getProductId() {
		return productId;
	}
	public String getUserId() {
		return userId;
	}
	public String getUsername() {
		return username;
	}
	public String getToken() {
		return token;
	}
	
	@Override
	public String toString() {
		return "SylatorGetPaymentRequestBean [userid=" + userId
				+ ",username=" + username
				+ ",token=" + token
				+ "productId="+ productId +"]";
	}
}
