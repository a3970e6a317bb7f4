package com.sylator.sdk_channel.sylator.engine_helper;

import com.sylator.simple_network_engine.engine_helper.interfaces.INetResponseRawEntityDataUnpack;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.simple_network_engine.error_bean.SylatorException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Title: NetResponseRawEntityDataUnpackForVolley.java
 * @Description: 针对 Volley 拿到的返回原始数据做解包操作
 * 
 */
public final class NetResponseRawEntityDataUnpackForVolley implements
		INetResponseRawEntityDataUnpack {

	/**
	 * This has the same contract as the AsyncHttpClient version, but the input must already be a
	 * String. There is no decoding step, so there is no encoding failure case.
	 */
	@Override
	public Object unpackNetResponseRawEntityDataToDataExchangeProtocolObject(
			Object rawEntityData) throws SylatorException {
		/* 返回数据的解包操作 */
		Object exchangeObj = null;
		// 因为对应的 Volley 会返回 String, 所以进行强类型转换
		String responseBody = (String) rawEntityData;
		try {
			// 服务器端返回的都是 json 格式的数据, 我们需要将返回的实体字符串转为 json 所对应的对象
			// 使用 json.org 开源框架
			exchangeObj = new JSONObject(responseBody);
		}
		// 捕获转为 JSONObject 的异常
		catch (JSONException e2) {
			// A body that is not a JSON object, including an empty string, is reported as a
			// protocol mismatch.
			throw new SylatorException(
					SylatorErrorCodeEnum.kErrorCodeEnum_Server_DataExchangeProtocolMismatch
							.getCode(),
					SylatorErrorCodeEnum.kErrorCodeEnum_Server_DataExchangeProtocolMismatch
							.getMessage());
		}
		return exchangeObj;
	}

}
