/*
 * Builds the respond bean from unpacked, validated server data. A SylatorException thrown here
 * reaches the listener with its code.
 */
package com.sylator.simple_network_engine.domain_layer.interfaces;

import com.sylator.simple_network_engine.error_bean.SylatorException;

/**
 * 解析服务器返回数据到 respondBean
 */
public interface IParseNetResponseDataToNetRespondBean<V> {
	V parseNetResponseDataToNetRespondBean(Object serverResponseData) throws SylatorException;
}
