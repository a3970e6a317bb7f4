/*
 * Supplies the network engine with what it needs to send a request that binds a trial account to a
 * formal account. The request is turned into a field map by the package's request parser and sent
 * by POST to the configured bind URL. The reply is parsed by the login response parser, so the
 * caller gets a login respond bean back.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.TryGameUserBind;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.LoginParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

/**
 * 试玩账号转换为正式账号
 */
public final class TryGameUserBindDomainBeanHelper implements IDomainBeanHelper<SylatorTryGameUserBindRequestBean, SylatorLoginRespondBean>{

	@Override
	public IParseNetRequestDomainBeanToDataDictionary<SylatorTryGameUserBindRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
		// Each call returns a new parser, which has no fields of its own.
		return new TryGameUserBindParseNetRequestDomainBeanToDD();
	}

	@Override
	public IParseNetResponseDataToNetRespondBean<SylatorLoginRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
		// The bind reply is read with the login parser, so it yields the same bean type a login
		// does.
		return new LoginParseNetResponseDataToNetRespondBean();
	}

	@Override
	public String specialUrlPath(
			SylatorTryGameUserBindRequestBean netRequestDomainBean) {
		// The path is fixed and the request bean is not consulted.
		return URLConfigForSylator.tryGameUserBindUrl;
	}

	@Override
	public String httpRequestMethod() {
		return "POST";
	}

}
