/*
 * Returns each request path unchanged as the full request URL, so callers must pass a complete
 * URL.
 */
package com.sylator.sdk_channel.sylator.engine_helper;

import com.sylator.simple_network_engine.engine_helper.interfaces.ISpliceFullUrlByDomainBeanSpecialPath;

public class SpliceFullUrlByDomainBeanSpecialPath implements
		ISpliceFullUrlByDomainBeanSpecialPath {

	@Override
	public String fullUrlByDomainBeanSpecialPath(String requestPath) {
		// 本平台纯粹使用 SpecialPath
		return requestPath;
	}

}
