/*
 * Turns a request bean into string parameters; the engine lays a non-null result over the public
 * parameters.
 */
package com.sylator.simple_network_engine.domain_layer.interfaces;

import java.util.Map;

/**
 * 请求域参数转键值对
 */
public interface IParseNetRequestDomainBeanToDataDictionary<K> {
	Map<String, String> parseNetRequestBeanToDataDictionary(K netRequestDomainBean) throws Exception;
}
