/*
 * Enum constant names serve verbatim as order-signature form keys (RequestBean) and as keys read
 * from the response data object (RespondBean).
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature;

final class GetOrderSignatureDatabaseFieldsConstant {
	//常量类，不允许实例化
	private GetOrderSignatureDatabaseFieldsConstant(){
	}
	
	public static enum RequestBean {	
		channel,
		partenerOrderID,
		goodsName,
		uid,
		uname,
		serverID,
		extraParameters,
		goodsId;
	}
	
	public static enum RespondBean {
		sylatorOrderID,
		payParams;
	}
}
