/*
 * Describes one network interface for request type K and respond type V. The engine calls it to
 * build parameters, choose the path, pick GET or POST, and parse the reply.
 */
package com.sylator.simple_network_engine.domain_layer;

import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

/**
 * 一个网络接口的辅助类: 请求参数转换, 返回数据解析, 接口路径和请求方式
 */
public interface IDomainBeanHelper<K, V> {
	IParseNetRequestDomainBeanToDataDictionary<K> parseNetRequestDomainBeanToDataDictionaryFunction();

	IParseNetResponseDataToNetRespondBean<V> parseNetResponseDataToNetRespondBeanFunction();

	String specialUrlPath(K netRequestDomainBean);

	String httpRequestMethod();
}
