/*
 * Turns an interface path from the helper into the absolute request URL.
 */
package com.sylator.simple_network_engine.engine_helper.interfaces;

/**
 * 由接口路径拼接完整 URL
 */
public interface ISpliceFullUrlByDomainBeanSpecialPath {
	String fullUrlByDomainBeanSpecialPath(String requestPath);
}
