/*
 * Ties the change-password request to the shared network engine. The engine asks this helper for
 * the converter that builds the request map, the converter that builds the result bean, the URL
 * path and the HTTP verb.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

public final class ChangePasswordDomainBeanHelper
	implements
	IDomainBeanHelper<SylatorChangePasswordRequestBean,SylatorChangePasswordRespondBean>{

	@Override
	public IParseNetRequestDomainBeanToDataDictionary<SylatorChangePasswordRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
		return new ChangePasswordParseNetRequestDomainBeanToDD();
	}

	@Override
	public IParseNetResponseDataToNetRespondBean<SylatorChangePasswordRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
		return new ChangePasswordParseNetResponseDataToNetRespondBean();
	}

	@Override
	public String specialUrlPath(SylatorChangePasswordRequestBean netRequestDomainBean) {
		// The URL is the fixed value URLConfigForSylator.changePasswordUrl and the request bean
		// argument is ignored, so every change-password call goes to the same path.
		return URLConfigForSylator.changePasswordUrl;
	}

	@Override
	public String httpRequestMethod() {
		return "POST";
	}
}
