/*
 * Turns the log reply into a result bean without reading it: the data argument is ignored, and
 * each call returns a new, empty SylatorLogRespondBean, so this step never throws.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.Log;

import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorException;

public final class LogParseNetResponseDataToNetRespondBean implements IParseNetResponseDataToNetRespondBean<SylatorLogRespondBean>
{

	@Override
	public SylatorLogRespondBean parseNetResponseDataToNetRespondBean(Object data) throws SylatorException {

		return new SylatorLogRespondBean();
	}

}
