/*
 * Wraps a request's parameter map in a loopj AsyncHttpClient RequestParams for the network engine.
 */
package com.sylator.sdk_channel.sylator.engine_helper;

import com.sylator.simple_network_engine.engine_helper.interfaces.INetRequestParamsPackage;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * @Title: NetRequestParamsPackage.java
 * @Description: 网络请求参数封装
 */
public class NetRequestParamsPackage implements INetRequestParamsPackage {

	@SuppressWarnings("unchecked")
	@Override
	public <T> T packageNetRequestParams(final String path,
			final Map<String, String> requestParamsSource) {
		// 本平台使用的是 loopj 的 Asynchttpclient 开源项目, 封装 loopj 的 RequestParams
		RequestParams requestParams = null;
		// A null or empty map yields an empty RequestParams rather than null, so callers always
		// get an object.
		if (requestParamsSource != null && requestParamsSource.size() > 0) {
			requestParams = new RequestParams(requestParamsSource);
		} else {
			requestParams = new RequestParams();
		}

		// The unchecked cast means the caller's T must be RequestParams.
		return (T) requestParams;
	}
}
