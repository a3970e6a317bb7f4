/*
 * Turns the raw body that AsyncHttpClient delivers into a JSONObject for the engine's later
 * validity check. The bytes are decoded as UTF-8 and then parsed. Each kind of failure is mapped
 * to its own SylatorErrorCodeEnum code, so callers see a SylatorException rather than a library
 * exception.
 */
package com.sylator.sdk_channel.sylator.engine_helper;

import com.sylator.simple_network_engine.engine_helper.interfaces.INetResponseRawEntityDataUnpack;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.simple_network_engine.error_bean.SylatorException;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Title: NetResponseRawEntityDataUnpackForAsyncHttpClient.java
 * @Description: 针对 AsyncHttpClient 拿到的返回原始数据做解包操作
 * 
 */
public final class NetResponseRawEntityDataUnpackForAsyncHttpClient implements
		INetResponseRawEntityDataUnpack {

	/**
	 * rawEntityData must be a byte[]; any other type fails the cast with a ClassCastException
	 * before the try block is reached.
	 */
	@Override
	public Object unpackNetResponseRawEntityDataToDataExchangeProtocolObject(
			Object rawEntityData) throws SylatorException {
		/* 返回数据的解包操作 */
		Object exchangeObj = null;
		// 因为对应的 AsyncHttpClient 会返回 byte[], 所以进行强类型转换
		byte[] responseByteBody = (byte[]) rawEntityData;
		try {
			// 以 utf-8 编码将返回的字节转为字符串
			String responseBody = new String(responseByteBody, "utf-8");
			// 服务器端返回的都是 json 格式的数据, 我们需要将返回的实体字符串转为 json 所对应的对象
			// 使用 json.org 开源框架
			exchangeObj = new JSONObject(responseBody);
		}
		// 捕获转成 String 的异常
		catch (UnsupportedEncodingException e1) {
			throw new SylatorException(
					SylatorErrorCodeEnum.kErrorCodeEnum_Server_UnpackedResponseDataFailed
							.getCode(),
					SylatorErrorCodeEnum.kErrorCodeEnum_Server_UnpackedResponseDataFailed
							.getMessage());
		}
		// 捕获转为 JSONObject 的异常
		catch (JSONException e2) {
			// A body that is not a JSON object, such as a bare array or an HTML error page, ends
			// here as a protocol-mismatch error.
			throw new SylatorException(
					SylatorErrorCodeEnum.kErrorCodeEnum_Server_DataExchangeProtocolMismatch
							.getCode(),
					SylatorErrorCodeEnum.kErrorCodeEnum_Server_DataExchangeProtocolMismatch
							.getMessage());
		}
		return exchangeObj;
	}

}
