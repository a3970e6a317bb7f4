/*
 * Produces the change-password result bean. The returned data is not read: a new
 * SylatorChangePasswordRespondBean comes back for any returnedResult, including null, so the bean
 * carries no server fields.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.ChangePassword;

import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorException;

public final class ChangePasswordParseNetResponseDataToNetRespondBean
	implements IParseNetResponseDataToNetRespondBean<SylatorChangePasswordRespondBean>{

	@Override
	public SylatorChangePasswordRespondBean parseNetResponseDataToNetRespondBean(
			Object returnedResult) throws SylatorException {
		SylatorChangePasswordRespondBean customRespondBean = new SylatorChangePasswordRespondBean();
		
		return customRespondBean;
	}

}
