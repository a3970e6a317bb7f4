/*
 * Registers the VNPT card-charge call with the network engine by supplying its request-map parser,
 * its response parser, the endpoint path and the HTTP method. Each parser getter returns a new
 * instance on every call.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.VNPTCardCharge;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

/**
 * 实体bean的帮助类（通过该类来告知框架如何处理请求）
 */
public final class VNPTCardChargDomainBeanHelper implements IDomainBeanHelper<SylatorVNPTCardChargeRequestBean,SylatorVNPTCardChargeRespondBean>{
	
	public VNPTCardChargDomainBeanHelper(){
		super();
	}
	
	@Override
	public IParseNetRequestDomainBeanToDataDictionary<SylatorVNPTCardChargeRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
		return new VNPTCardChargeParseNetRequestDomainBeanToDD();
	}

	@Override
	public IParseNetResponseDataToNetRespondBean<SylatorVNPTCardChargeRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
		return new VNPTCardChargeParseNetResponseDataToNetRespondBean();
	}

	@Override
	public String specialUrlPath(SylatorVNPTCardChargeRequestBean netRequestDomainBean) {
		// The path comes from URLConfigForSylator.vnptCardChargeUrl and does not depend on any
		// value in the request bean.
		return URLConfigForSylator.vnptCardChargeUrl;
	}

	@Override
	public String httpRequestMethod() {
		// Sent as POST, the same method the user-verify call uses.
		return "POST";
	}

}
