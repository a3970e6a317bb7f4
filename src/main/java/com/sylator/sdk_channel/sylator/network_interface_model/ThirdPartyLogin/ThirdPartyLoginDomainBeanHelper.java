/*
 * Connects third-party login to the network engine. Requests are built by
 * ThirdPartyLoginParseNetRequestDomainBeanToDD from checkSign, suffix and an optional refcode, and
 * sent as a POST to URLConfigForSylator.thirdPartyLoginUrl. Responses go through the same login
 * parser as a normal login, so the caller receives a SylatorLoginRespondBean either way.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.ThirdPartyLogin;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.sdk_channel.sylator.network_interface_model.login.SylatorLoginRespondBean;
import com.sylator.sdk_channel.sylator.network_interface_model.login.LoginParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

/**
 * 第三方登录接口网络服务管理类。
 *
 */
public final class ThirdPartyLoginDomainBeanHelper implements IDomainBeanHelper<SylatorThirdPartyLoginRequestBean, SylatorLoginRespondBean> {

    @Override
    public IParseNetRequestDomainBeanToDataDictionary<SylatorThirdPartyLoginRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
        return new ThirdPartyLoginParseNetRequestDomainBeanToDD();
    }

    @Override
    public IParseNetResponseDataToNetRespondBean<SylatorLoginRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
        // A shared parser means changes to the login response format also change how third-party
        // login results are read.
        return new LoginParseNetResponseDataToNetRespondBean();
    }

    @Override
    public String specialUrlPath(SylatorThirdPartyLoginRequestBean domainBean) {
        return URLConfigForSylator.thirdPartyLoginUrl;
    }

    @Override
    public String httpRequestMethod() {
        return "POST";
    }
}
