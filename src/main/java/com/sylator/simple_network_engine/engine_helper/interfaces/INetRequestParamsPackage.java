package com.sylator.simple_network_engine.engine_helper.interfaces;

import java.util.Map;

/**
 * 把请求键值对封装为网络库的请求参数
 */
public interface INetRequestParamsPackage {
	<T> T packageNetRequestParams(String path, Map<String, String> requestParamsSource);
}
