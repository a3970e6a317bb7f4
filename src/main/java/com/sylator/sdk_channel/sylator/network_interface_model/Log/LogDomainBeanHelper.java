/*
 * Supplies the network engine with what it needs to send a log request. It provides a converter
 * from SylatorLogRequestBean to a form-field map and a converter that turns the reply into an
 * empty SylatorLogRespondBean. It also gives the fixed log URL and POST as the method. Each
 * converter getter builds a new instance.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.Log;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

public final class LogDomainBeanHelper implements IDomainBeanHelper<SylatorLogRequestBean, SylatorLogRespondBean>
{

	@Override
	public IParseNetRequestDomainBeanToDataDictionary<SylatorLogRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
		return new LogParseNetRequestDomainBeanToDD();
	}

	@Override
	public IParseNetResponseDataToNetRespondBean<SylatorLogRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
		return new LogParseNetResponseDataToNetRespondBean();
	}

	@Override
	public String specialUrlPath(SylatorLogRequestBean netRequestDomainBean){
		// The request bean is ignored, so every log request goes to the same URL.
		return URLConfigForSylator.logUrl;
	}

	@Override
	public String httpRequestMethod() {
		return "POST";
	}

}
