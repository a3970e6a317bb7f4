/*
 * The enum constant names are used as the wire keys through name(), so renaming a constant changes
 * the key that is sent or read.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.UserVerify;

final class UserVerifyFieldsConstant {
	private UserVerifyFieldsConstant() {
	}
	
	public enum RequestBean{productId,userid,username,token,sdkver}
	public enum RespondBean{
		message
		}
	
}
