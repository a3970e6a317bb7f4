/*
 * Enum constant names used as the log request's form-field keys; the response enum is empty.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.Log;

final class LogFieldsConstant
{
	private LogFieldsConstant()
	{
	}
	
	/**
	 * 请求bean 结构字段常量表
	 */
	public enum RequestBean
	{

		productId,userid,token,logmessage
	}
	
	/**
	 * 响应bean字段结构常量表
	 */
	public enum RespondBean
	{
	}
}
