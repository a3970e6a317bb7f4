/*
 * Turns the raw HTTP response bytes into protocol data; a SylatorException thrown here ends in
 * onFailure.
 */
package com.sylator.simple_network_engine.engine_helper.interfaces;

import com.sylator.simple_network_engine.error_bean.SylatorException;

/**
 * 把网络库返回的原始数据解包为数据交换协议对象
 */
public interface INetResponseRawEntityDataUnpack {
	Object unpackNetResponseRawEntityDataToDataExchangeProtocolObject(Object rawEntityData) throws SylatorException;
}
