/*
 * Tells the network engine how to run the user-verify call. It supplies the parser that turns
 * SylatorUserVerifyRequestBean into a string map, the parser that builds
 * SylatorUserVerifyRespondBean from the response, the URL path and the HTTP method; each parser
 * getter creates a new instance per call.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.UserVerify;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

/**
 * 实体bean的帮助类（通过该类来告知框架如何处理请求）
 */
public final class UserVerifyDomainBeanHelper implements IDomainBeanHelper<SylatorUserVerifyRequestBean,SylatorUserVerifyRespondBean>{
	
	public UserVerifyDomainBeanHelper(){
		super();
	}
	
	@Override
	public IParseNetRequestDomainBeanToDataDictionary<SylatorUserVerifyRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
		return new UserVerifyParseNetRequestDomainBeanToDD();
	}

	@Override
	public IParseNetResponseDataToNetRespondBean<SylatorUserVerifyRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
		return new UserVerifyParseNetResponseDataToNetRespondBean();
	}

	@Override
	public String specialUrlPath(SylatorUserVerifyRequestBean netRequestDomainBean) {
		// The path is a fixed value from URLConfigForSylator and the request bean is ignored, so
		// every user-verify request goes to the same endpoint.
		return URLConfigForSylator.userVerifyUrl;
	}

	@Override
	public String httpRequestMethod() {
		return "POST";
	}

}
