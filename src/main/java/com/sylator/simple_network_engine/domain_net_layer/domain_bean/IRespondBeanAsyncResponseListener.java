/*
 * Gets either the parsed respond bean or an error bean for one engine request.
 */
package com.sylator.simple_network_engine.domain_net_layer.domain_bean;

import com.sylator.simple_network_engine.error_bean.SylatorErrorBean;

/**
 * 网络请求结果的异步通知
 */
public interface IRespondBeanAsyncResponseListener<V> {
	void onSuccess(V respondBean);

	void onFailure(SylatorErrorBean errorBean);
}
