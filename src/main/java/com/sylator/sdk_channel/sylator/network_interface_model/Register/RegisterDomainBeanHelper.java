/*
 * Connects the register call to the network engine. Requests are turned into a key/value map by
 * RegisterParseNetRequestDomainBeanToDD and sent as a POST to URLConfigForSylator.registerUrl.
 * Responses go through the login response parser into a SylatorLoginRespondBean, so a register
 * call gives back the same result type as a login call.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.Register;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.LoginParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

/**
 * 注册请求专线。
 *
 */
public final class RegisterDomainBeanHelper implements IDomainBeanHelper<SylatorRegisterRequestBean, SylatorLoginRespondBean> {

    @Override
    public IParseNetRequestDomainBeanToDataDictionary<SylatorRegisterRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
        return new RegisterParseNetRequestDomainBeanToDD();
    }

    @Override
    public IParseNetResponseDataToNetRespondBean<SylatorLoginRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
        // Uses the login parser, so the register response is read by exactly the same rules as a
        // login response, and a change there affects both calls.
        return new LoginParseNetResponseDataToNetRespondBean();
    }

    @Override
    public String specialUrlPath(SylatorRegisterRequestBean domainBean) {
        // The path does not depend on the bean: every register request goes to the same URL.
        return URLConfigForSylator.registerUrl;
    }

    @Override
    public String httpRequestMethod() {
        return "POST";
    }
}
