/*
 * Plugs the order-signature call into the shared network engine. It returns the converter that
 * validates and flattens the request, the converter that reads sylatorOrderID and payParams from
 * the reply, a fixed URL and the POST verb.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetOrderSignature;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

/**
 * 本模块对外提供请求参数解析、响应解析、URL和请求方法的帮助类
 */
public final class GetOrderSignatureDomainBeanHelper
	implements
	IDomainBeanHelper<SylatorGetOrderSignatureRequestBean,SylatorGetOrderSignatureRespondBean>{

	@Override
	public IParseNetRequestDomainBeanToDataDictionary<SylatorGetOrderSignatureRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
		return new GetOrderSignatureParseNetRequestDomainBeanToDD();
	}

	@Override
	public IParseNetResponseDataToNetRespondBean<SylatorGetOrderSignatureRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
		return new GetOrderSignatureParseNetResponseDataToNetRespondBean();
	}

	@Override
	public String specialUrlPath(SylatorGetOrderSignatureRequestBean netRequestDomainBean) {
		// Every order-signature request goes to URLConfigForSylator.getOrderSingatureUrl; the bean
		// does not affect the path.
		return URLConfigForSylator.getOrderSingatureUrl;
	}

	@Override
	public String httpRequestMethod() {
		return "POST";
	}

}
