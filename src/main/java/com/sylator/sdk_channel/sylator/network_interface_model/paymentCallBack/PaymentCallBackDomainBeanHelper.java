/*
 * Binds the payment callback request and respond beans to the network engine's contract. Each call
 * supplies a new request-to-map converter or a new response parser, together with a fixed payment
 * callback URL and the POST method. Unlike login, the parser here does not read the reply body, so
 * what this endpoint exchanges is decided by the converter.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

/**
 * 支付网络访问接口辅助类
 *
 */
public final class PaymentCallBackDomainBeanHelper implements IDomainBeanHelper<SylatorPaymentCallBackRequestBean , SylatorPaymentCallBackRespondBean>
{
    /**
     * 获取 请求域参数转键值对方法.
     */
    @Override
    public IParseNetRequestDomainBeanToDataDictionary<SylatorPaymentCallBackRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
        return new PaymentCallBackParseNetRequestDomainBeanToDD();
    }

    /**
     * 获取 解析服务器返回数据到respondBean方法.
     */
    @Override
    public IParseNetResponseDataToNetRespondBean<SylatorPaymentCallBackRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
        return new PaymentCallBackParseNetResponseDataToNetRespondBean();
    }

    /**
     * 返回服务器特定url.
     *
     * @param netRequestDomainBean 请求域参数实例
     * @return 对应的服务器url.
     */
    @Override
    public String specialUrlPath(SylatorPaymentCallBackRequestBean netRequestDomainBean) {
        // The request bean is not consulted, so every callback posts to the one configured URL.
        return URLConfigForSylator.paymentCallBackUrl;
    }

    /**
     * 获取要求的http request 方式.
     */
    @Override
    public String httpRequestMethod() {
        return "POST";
    }
}
