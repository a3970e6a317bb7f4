/*
 * Connects the role-level-changed call to the network engine. Requests are built by
 * RoleChangedParseNetRequestDomainBeanToDD and sent as a POST to
 * URLConfigForSylator.roleLevelChangedUrl. Responses are read by
 * RoleChangedParseNetResponseDataToNetRespondBean into a SylatorRoleChangedRespondBean that holds
 * the server's action value.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.RoleLevelChanged;

import com.sylator.sdk_channel.sylator.URLConfigForSylator;
import com.sylator.simple_network_engine.domain_layer.IDomainBeanHelper;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;

/**
 * 角色等级变更接口网络服务管理类。
 *
 */
public final class RoleChangedDomainBeanHelper implements IDomainBeanHelper<SylatorRoleChangedRequestBean, SylatorRoleChangedRespondBean> {

    @Override
    public IParseNetRequestDomainBeanToDataDictionary<SylatorRoleChangedRequestBean> parseNetRequestDomainBeanToDataDictionaryFunction() {
        return new RoleChangedParseNetRequestDomainBeanToDD();
    }

    @Override
    public IParseNetResponseDataToNetRespondBean<SylatorRoleChangedRespondBean> parseNetResponseDataToNetRespondBeanFunction() {
        return new RoleChangedParseNetResponseDataToNetRespondBean();
    }

    @Override
    public String specialUrlPath(SylatorRoleChangedRequestBean domainBean) {
        // The URL is fixed, and the bean's contents never change where the request goes.
        return URLConfigForSylator.roleLevelChangedUrl;
    }

    @Override
    public String httpRequestMethod() {
        return "POST";
    }
}
