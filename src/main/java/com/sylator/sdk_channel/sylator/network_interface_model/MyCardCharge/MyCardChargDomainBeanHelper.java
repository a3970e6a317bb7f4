/*
 * Wires the card-charge call into the network engine. It hands out a converter that checks the
 * request and merges in the saved login uid and token, and a converter that reads transid and
 * amount from the reply. It also gives the fixed myCardChargeUrl and POST, and builds a new
 * converter object on every getter call.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.MyCardCharge;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

public final class MyCardChargDomainBeanHelper implements IDomainBeanHelper<SylatorMyCardChargeRequestBean, SylatorMyCardChargeRespondBean> {

    @Override
    public IParseNetRequestDomainBeanToDataDictionary<SylatorMyCardChargeRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
        return new MyCardChargeParseNetRequestDomainBeanToDD();
    }

    @Override
    public IParseNetResponseDataToNetRespondBean<SylatorMyCardChargeRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
        return new MyCardChargeParseNetResponseDataToNetRespondBean();
    }

    @Override
    public String specialUrlPath(SylatorMyCardChargeRequestBean netRequestDomainBean) {
        return URLConfigForSylator.myCardChargeUrl;
    }

    @Override
    public String httpRequestMethod() {
        return "POST";
    }

}
