/*
 * Builds the get-payment-method request map. Only productId comes from the bean, and it must be
 * non-empty; deviceType is a fixed value and userId is fetched from the SDK's current login info.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetPaymentMethod;

import android.text.TextUtils;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

final class GetPaymentMethodParseNetRequestDomainBeanToDD implements IParseNetRequestDomainBeanToDataDictionary<SylatorGetPaymentMethodRequestBean> {

    /**
     * @param netRequestDomainBean 网络请求类
     * @return 所有待请求字段
     * @throws Exception 验证异常
     */
    @Override
    public Map<String, String> parseNetRequestBeanToDataDictionary(SylatorGetPaymentMethodRequestBean netRequestDomainBean) throws Exception{

        String productId = netRequestDomainBean.getProductId();

        //验证字段的有效性
        if(TextUtils.isEmpty(productId) ){
            throw new Exception("ProductId is null");
        }

        Map<String,String> map = new HashMap<String, String>();
        map.put(GetPaymentMethodFieldsConstant.RequestBean.productId.name(),productId);
        // Always sends the literal "ANDROID" as the device type.
        map.put(GetPaymentMethodFieldsConstant.RequestBean.deviceType.name(),"ANDROID");
        // Needs a logged-in user: if getUserLoginInfo() returns null, this line throws
        // NullPointerException.
        map.put(GetPaymentMethodFieldsConstant.RequestBean.userId.name(), SylatorSDK.getInstance.getUserLoginInfo().getUid());

        return map;
    }
}
