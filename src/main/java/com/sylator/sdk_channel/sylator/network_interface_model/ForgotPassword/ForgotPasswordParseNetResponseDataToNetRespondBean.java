/*
 * Produces the forgot-password result bean. returnedResult is not read: a new
 * SylatorForgotPasswordRespondBean comes back for any input, including null, so the bean carries
 * no server fields.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.ForgotPassword;

import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorException;

public final class ForgotPasswordParseNetResponseDataToNetRespondBean
	implements IParseNetResponseDataToNetRespondBean<SylatorForgotPasswordRespondBean>{

	@Override
	public SylatorForgotPasswordRespondBean parseNetResponseDataToNetRespondBean(
			Object returnedResult) throws SylatorException {
		SylatorForgotPasswordRespondBean customRespondBean = new SylatorForgotPasswordRespondBean();
		
		return customRespondBean;
	}

}
