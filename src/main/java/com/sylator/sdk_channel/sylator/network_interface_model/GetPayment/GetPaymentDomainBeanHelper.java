/*
 * Binds the get-payment call together: the request parser turns a SylatorGetPaymentRequestBean
 * into a string map, the request goes by POST to the fixed URLConfigForSylator.getPaymentUrl, and
 * the response parser builds a SylatorGetPaymentRespondBean from the server's JSON. Each factory
 * method creates a new parser instance on every call.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetPayment;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

public final class GetPaymentDomainBeanHelper implements
        IDomainBeanHelper<SylatorGetPaymentRequestBean ,SylatorGetPaymentRespondBean > {

    @Override
    public IParseNetRequestDomainBeanToDataDictionary<SylatorGetPaymentRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
        return new GetPaymentParseNetRequestDomainBeanToDD();
    }

    @Override
    public IParseNetResponseDataToNetRespondBean<SylatorGetPaymentRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
        return new GetPaymentParseNetResponseDataToNetRespondBean();
    }

    /**
     * 返回该接口的url
     *
     * @param netRequestDomainBean 网络请求类
     * @return 该接口的url
     */
    @Override
    public String specialUrlPath(SylatorGetPaymentRequestBean netRequestDomainBean) {
        // The request bean is ignored, so every request goes to the same configured URL.
        return URLConfigForSylator.getPaymentUrl;
    }

    @Override
    public String httpRequestMethod() {
        return "POST";
    }

}
