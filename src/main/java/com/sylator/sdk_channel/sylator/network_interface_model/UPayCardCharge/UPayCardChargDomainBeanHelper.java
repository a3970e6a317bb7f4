/*
 * Registers the Pin card charge call with the network engine. Requests are flattened by
 * UPayCardChargeParseNetRequestDomainBeanToDD and sent by POST to the fixed URL from
 * URLConfigForSylator. Replies become a SylatorUPayCardChargeRespondBean.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.UPayCardCharge;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

/**
 * Pin卡充值
 */
public final class UPayCardChargDomainBeanHelper implements IDomainBeanHelper<SylatorUPayCardChargeRequestBean, SylatorUPayCardChargeRespondBean>{

	@Override
	public IParseNetRequestDomainBeanToDataDictionary<SylatorUPayCardChargeRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
		// Each call returns a new parser, which has no fields.
		return new UPayCardChargeParseNetRequestDomainBeanToDD();
	}

	@Override
	public IParseNetResponseDataToNetRespondBean<SylatorUPayCardChargeRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
		return new UPayCardChargeParseNetResponseDataToNetRespondBean();
	}

	@Override
	public String specialUrlPath(
			SylatorUPayCardChargeRequestBean netRequestDomainBean) {
		// The path does not depend on the request bean.
		return URLConfigForSylator.upayCardChargeUrl;
	}

	@Override
	public String httpRequestMethod() {
		return "POST";
	}

}
