/*
 * Fixed negative codes with English messages for errors the SDK raises itself. -1 covers general
 * client errors; -101 to -106 cover user, channel and client lookup problems; -201 to -203 cover
 * the network request and reading the reply. The network engine uses -106, -201 and -1, and
 * appends the HTTP status and error to -201's message.
 */
package com.sylator.simple_network_engine.error_bean;

/**
 * SDK 自身的错误码; 服务器返回的错误码原样透传
 */
public enum SylatorErrorCodeEnum {
	kErrorCodeEnum_Client_Error(-1, "Client error"),
	kErrorCodeEnum_User_Canceled_Error(-101, "User canceled"),
	kErrorCodeEnum_Channel_Pay_SDK_Error(-102, "Payment channel SDK error"),
	kErrorCodeEnum_User_Illegal_Character_Error(-103, "Username or password contains illegal characters"),
	kErrorCodeEnum_Client_RespondBeanClassCastEception(-104, "Respond bean type does not match the listener"),
	kErrorCodeEnum_Client_NoCommandForRequestBean(-105, "No command for this request bean"),
	kErrorCodeEnum_Client_NoNetworkInterfaceForRequestBean(-106, "No network interface for this request bean"),
	kErrorCodeEnum_Server_HttpRequestFailed(-201, "Network request failed"),
	kErrorCodeEnum_Server_UnpackedResponseDataFailed(-202, "Unpacking the server response failed"),
	kErrorCodeEnum_Server_DataExchangeProtocolMismatch(-203, "Server response does not match the data exchange protocol");

	private final int code;
	private final String message;

	private SylatorErrorCodeEnum(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
