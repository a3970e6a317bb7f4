/*
 * Validates a get-payment request bean and flattens it into the string map sent to the server.
 * Username, token, productId and userId must be non-empty, or an Exception with a localized
 * message is thrown before any map is built. The map then holds the bean's five values plus the
 * SDK version, under keys taken from GetPaymentFieldsConstant.RequestBean.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetPayment;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

final class GetPaymentParseNetRequestDomainBeanToDD  implements IParseNetRequestDomainBeanToDataDictionary<SylatorGetPaymentRequestBean> {

    /**
     * @param netRequestDomainBean 网络请求类
     * @return 所有待请求字段
     * @throws Exception 验证异常
     */
    @Override
    public Map<String, String> parseNetRequestBeanToDataDictionary(SylatorGetPaymentRequestBean netRequestDomainBean) throws Exception{

        String productId = netRequestDomainBean.getProductId();
        String userId = netRequestDomainBean.getUserId();
        String username = netRequestDomainBean.getUsername();
        String token = netRequestDomainBean.getToken();
        String platformOrderID = netRequestDomainBean.getPlatformOrderID();
        //验证字段的有效性
        if(TextUtils.isEmpty(username) ||
                TextUtils.isEmpty(token) ||
                TextUtils.isEmpty(productId) ||
                TextUtils.isEmpty(userId)){
            // The message is read from the application's string resources, so SylatorSDK must
            // already hold an application. TextUtils.isEmpty treats both null and "" as empty.
            throw new Exception(SylatorSDK.getInstance.
                    getApplication().
                    getResources().
                    getString(R.string.framework_tips_netRequestBean_valid_test_usernameOrVerificationCodeIsNull));
        }

        Map<String,String> map = new HashMap<String, String>();
        map.put(GetPaymentFieldsConstant.RequestBean.productId.name(),productId);
        map.put(GetPaymentFieldsConstant.RequestBean.userid.name(),userId);
        map.put(GetPaymentFieldsConstant.RequestBean.username.name(),username);
        map.put(GetPaymentFieldsConstant.RequestBean.token.name(),token);
        // platformOrderID is not validated, so a null order ID is stored as a null value in the
        // HashMap.
        map.put(GetPaymentFieldsConstant.RequestBean.platformOrderID.name(),platformOrderID);
        map.put(GetPaymentFieldsConstant.RequestBean.sdkver.name(), SylatorSDK.sdkversion);
        return map;
    }
}
