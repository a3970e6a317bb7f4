/*
 * Turns a third-party login request bean into form parameters. A null bean is rejected first, then
 * checkSign and suffix must both be non-empty, and each failure throws an IllegalArgumentException
 * with its own localized message. The map holds both values as given, plus refcode when SylatorSDK
 * has one.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.ThirdPartyLogin;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

final class ThirdPartyLoginParseNetRequestDomainBeanToDD implements IParseNetRequestDomainBeanToDataDictionary<SylatorThirdPartyLoginRequestBean> {

    @Override
    public Map<String, String> parseNetRequestBeanToDataDictionary(SylatorThirdPartyLoginRequestBean netRequestDomainBean) throws Exception {
        if (netRequestDomainBean == null) {
            throw new IllegalArgumentException("netRequestDomainBean is null!");
        }
        if (!(netRequestDomainBean instanceof SylatorThirdPartyLoginRequestBean)) {
            throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_RequestBeanTypeError));
        }
        SylatorThirdPartyLoginRequestBean requestBean = netRequestDomainBean;
        // Get request params
        String checkSign = requestBean.getCheckSign();
        String suffix = requestBean.getSuffix();
        // Test
        if (TextUtils.isEmpty(checkSign)) {
            throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_checkSignIsNull));
        }
        if (TextUtils.isEmpty(suffix)) {
            throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_suffixIsNull));
        }

        Map<String, String> requestAttributes = new HashMap<>();
        requestAttributes.put(ThirdPartyLoginDatabaseFieldsConstant.RequestBean.checkSign.name(), checkSign);
        requestAttributes.put(ThirdPartyLoginDatabaseFieldsConstant.RequestBean.suffix.name(), suffix);
        // refcode is added only when the SDK value is non-null, the same rule used by the register
        // request. An empty string is still sent.
        if (SylatorSDK.getInstance.getRefCode() != null) {
            requestAttributes.put(ThirdPartyLoginDatabaseFieldsConstant.RequestBean.refcode.name(), SylatorSDK.getInstance.getRefCode());
        }
        return requestAttributes;
    }
}
