/*
 * Checks unpacked data before parsing: returning accepts it, and throwing a SylatorException
 * rejects it with that code.
 */
package com.sylator.simple_network_engine.engine_helper.interfaces;

import com.sylator.simple_network_engine.error_bean.SylatorException;

/**
 * 服务器返回数据的合法性检测
 */
public interface IServerResponseDataValidityTest {
	void serverResponseDataValidityTest(Object unpackedResponseData) throws SylatorException;
}
