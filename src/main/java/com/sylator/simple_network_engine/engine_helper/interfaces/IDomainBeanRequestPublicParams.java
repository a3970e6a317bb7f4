/*
 * Supplies the parameters sent with every request; bean parameters with the same key override
 * them.
 */
package com.sylator.simple_network_engine.engine_helper.interfaces;

import com.google.common.collect.ImmutableMap;

/**
 * 每个请求都附带的公共参数
 */
public interface IDomainBeanRequestPublicParams {
	ImmutableMap<String, String> publicParams();
}
