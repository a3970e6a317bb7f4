package com.sylator.simple_network_engine.domain_net_layer.domain_bean;

/**
 * 带界面控制的通知: onBegin 在请求开始前, onEnd 在结果通知后
 */
public interface IRespondBeanAsyncResponseListenerWithUIControl<V> extends IRespondBeanAsyncResponseListener<V> {
	void onBegin();

	void onEnd();
}
