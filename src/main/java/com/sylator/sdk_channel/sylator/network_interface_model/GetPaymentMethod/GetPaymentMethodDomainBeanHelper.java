/*
 * Binds the get-payment-method call: requests go by POST to
 * URLConfigForSylator.getPaymentMethodUrl. The request parser builds the map from the bean's
 * product ID plus user data held by the SDK, and the response parser extracts the method string
 * from the reply. Each factory call creates a new parser.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetPaymentMethod;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

public final class GetPaymentMethodDomainBeanHelper implements
        IDomainBeanHelper<SylatorGetPaymentMethodRequestBean ,SylatorGetPaymentMethodRespondBean > {

    /**
     * A new instance is created on each call; the parser class has no fields.
     */
    @Override
    public IParseNetRequestDomainBeanToDataDictionary<SylatorGetPaymentMethodRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
        return new GetPaymentMethodParseNetRequestDomainBeanToDD();
    }

    @Override
    public IParseNetResponseDataToNetRespondBean<SylatorGetPaymentMethodRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
        return new GetPaymentMethodParseNetResponseDataToNetRespondBean();
    }

    /**
     * 返回该接口的url
     *
     * @param netRequestDomainBean 网络请求类
     * @return 该接口的url
     */
    @Override
    public String specialUrlPath(SylatorGetPaymentMethodRequestBean netRequestDomainBean) {
        // The bean argument is not consulted, so the URL is the same for every request.
        return URLConfigForSylator.getPaymentMethodUrl;
    }

    @Override
    public String httpRequestMethod() {
        return "POST";
    }

}
