/*
 * Binds the share-task call: requests go by POST to URLConfigForSylator.getShareTaskUrl. The
 * request parser builds the map entirely from SDK login state and SDK parameters, without reading
 * any values from the bean, and the response parser turns the "data" array into a list of
 * ShareTaskBean.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetShareTask;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

public final class GetShareTaskDomainBeanHelper implements
        IDomainBeanHelper<SylatorGetShareTaskRequestBean ,SylatorGetShareTaskRespondBean> {

    /**
     * A fresh parser is created per call.
     */
    @Override
    public IParseNetRequestDomainBeanToDataDictionary<SylatorGetShareTaskRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
        return new GetShareTaskParseNetRequestDomainBeanToDD();
    }

    @Override
    public IParseNetResponseDataToNetRespondBean<SylatorGetShareTaskRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
        return new GetShareTaskParseNetResponseDataToNetRespondBean();
    }

    /**
     * 返回该接口的url
     *
     * @param netRequestDomainBean 网络请求类
     * @return 该接口的url
     */
    @Override
    public String specialUrlPath(SylatorGetShareTaskRequestBean netRequestDomainBean) {
        // Same URL whatever the request bean holds.
        return URLConfigForSylator.getShareTaskUrl;
    }

    @Override
    public String httpRequestMethod() {
        return "POST";
    }

}
