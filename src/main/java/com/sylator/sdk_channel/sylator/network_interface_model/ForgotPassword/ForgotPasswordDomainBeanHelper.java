/*
 * Ties the forgot-password request to the shared network engine. It hands the engine the converter
 * that builds form fields from the bean, the converter that builds the result bean, the fixed URL
 * path and the POST verb.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.ForgotPassword;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

public final class ForgotPasswordDomainBeanHelper
	implements
	IDomainBeanHelper<SylatorForgotPasswordRequestBean,SylatorForgotPasswordRespondBean>{

	@Override
	public IParseNetRequestDomainBeanToDataDictionary<SylatorForgotPasswordRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
		return new ForgotPasswordParseNetRequestDomainBeanToDD();
	}

	@Override
	public IParseNetResponseDataToNetRespondBean<SylatorForgotPasswordRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
		return new ForgotPasswordParseNetResponseDataToNetRespondBean();
	}

	@Override
	public String specialUrlPath(SylatorForgotPasswordRequestBean netRequestDomainBean) {
		// The path is the constant URLConfigForSylator.forgotPasswordUrl whatever the bean holds.
		return URLConfigForSylator.forgotPasswordUrl;
	}

	@Override
	public String httpRequestMethod() {
		return "POST";
	}

}
