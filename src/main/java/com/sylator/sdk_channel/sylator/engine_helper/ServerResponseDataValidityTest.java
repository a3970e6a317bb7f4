/*
 * Decides whether an unpacked server response counts as a success. It accepts only a JSONObject
 * whose "errorCode" field reads as 0. A non-JSON object, a missing field or a nonzero code each
 * become a SylatorException that the caller receives instead of the data. Returning normally is
 * the only success signal.
 */
package com.sylator.sdk_channel.sylator.engine_helper;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.engine_helper.interfaces.IServerResponseDataValidityTest;
import com.sylator.simple_network_engine.error_bean.SylatorErrorCodeEnum;
import com.sylator.simple_network_engine.error_bean.SylatorException;
import com.sylator.toolutils.DebugLog;

import org.json.JSONObject;

/**
 * 
 * @Title: ServerResponseDataValidityTest.java
 * @Description: 对服务器端返回数据合法性检测类
 * 
 */
public final class ServerResponseDataValidityTest implements
		IServerResponseDataValidityTest {

	private final String TAG = this.getClass().getSimpleName();

	@Override
	public void serverResponseDataValidityTest(Object unpackedResponseData)
			throws SylatorException {
		// 只有为经过解析的返回数据为 JSONObject 才可能是合法的
		if (!(unpackedResponseData instanceof JSONObject)) {
			// This branch is also taken for null, since instanceof is false for null.
			throw new SylatorException(
					SylatorErrorCodeEnum.kErrorCodeEnum_Server_DataExchangeProtocolMismatch
							.getCode(),
					SylatorErrorCodeEnum.kErrorCodeEnum_Server_DataExchangeProtocolMismatch
							.getMessage());
		}
		// 如果 unpackedResponseData - instanceof - JSONObject
		else {
			JSONObject responseDataObj = (JSONObject) unpackedResponseData;
			// 收到服务器端接口应该返回的数据结构为
			// errorCode : 0为正确,非0的值为错误信息
			if (responseDataObj.has("errorCode")) {
				/*
				 * 众多服务器端返回的"errorCode"值, 如果为0的话, 我们默认为正确无误, 其余的值均是有错误的 errorCode,
				 * errorMessage根据不同的errorCode会有不同的errorMessage
				 */
				int errorCode = responseDataObj.optInt("errorCode");
				// optString yields an empty string when "errorMessage" is absent, so the thrown
				// exception may carry an empty message.
				String errorMessage = responseDataObj.optString("errorMessage");
				if (0 == errorCode) {// 返回的 errorCode 为 0, 校验合法性通过
					return;
				} else {// 返回的 errorCode 为非 0, 校验合法性不通过
					DebugLog.e(TAG, "服务器端返回了错误码, errorCode=" + errorCode);
					// The server's own code is passed through unchanged: errorCode 1003 is thrown
					// as code 1003, so server codes and SylatorErrorCodeEnum codes share one
					// space.
					throw new SylatorException(errorCode, errorMessage);
				}
			}
			// 如果响应的数据没有约定的 errorCode 字段，则表明服务器端的响应数据协议与约定好的协议不一致,
			else {
				throw new SylatorException(
						SylatorErrorCodeEnum.kErrorCodeEnum_Server_DataExchangeProtocolMismatch
								.getCode(),
						SylatorSDK.getInstance
								.getApplication()
								.getResources()
								.getString(
										R.string.framework_tips_ServerRespondDataIsNoErrorCodeField));
			}
		}
	}

}
