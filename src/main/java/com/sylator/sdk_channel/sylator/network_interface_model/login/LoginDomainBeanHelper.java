/*
 * Binds the login request and respond beans to the network engine's contract. Each call supplies a
 * fresh request-to-map converter or a fresh response parser, together with a fixed login URL and
 * the POST method. The engine uses the converter to build the POST parameters and the parser to
 * turn the reply into a SylatorLoginRespondBean.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.login;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

/**
 * 登录网络访问接口辅助类
 *
 */
public final class LoginDomainBeanHelper implements IDomainBeanHelper<SylatorLoginRequestBean , SylatorLoginRespondBean>
{

    /**
     * 获取 请求域参数转键值对方法.
     */
    @Override
    public IParseNetRequestDomainBeanToDataDictionary<SylatorLoginRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
        return new LoginParseNetRequestDomainBeanToDD();
    }

    /**
     * 获取 解析服务器返回数据到respondBean方法.
     */
    @Override
    public IParseNetResponseDataToNetRespondBean<SylatorLoginRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
        return new LoginParseNetResponseDataToNetRespondBean();
    }

    /**
     * 返回服务器特定url.
     *
     * @param netRequestDomainBean 请求域参数实例
     * @return 对应的服务器url.
     */
    @Override
    public String specialUrlPath(SylatorLoginRequestBean netRequestDomainBean) {
        // The bean is ignored, so every login goes to the same configured URL.
        return URLConfigForSylator.loginUrl;
    }

    /**
     * 获取要求的http request 方式.
     */
    @Override
    public String httpRequestMethod() {
        return "POST";
    }
}
