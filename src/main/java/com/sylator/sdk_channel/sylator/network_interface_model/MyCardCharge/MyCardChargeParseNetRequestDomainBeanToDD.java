/*
 * Turns a card-charge request into the seven form fields sent to the server. It rejects a null
 * bean and a missing login session, then takes uid and token from the SDK's current login info.
 * Next it checks each field for null or empty in a fixed order and throws an
 * IllegalArgumentException on the first failure. Only after every check passes does it build a new
 * HashMap keyed by the MyCardChargeDatabaseFieldsConstant.RequestBean names.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.MyCardCharge;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;

import java.util.HashMap;
import java.util.Map;

final class MyCardChargeParseNetRequestDomainBeanToDD implements IParseNetRequestDomainBeanToDataDictionary<SylatorMyCardChargeRequestBean> {
    @Override
    public Map<String, String> parseNetRequestBeanToDataDictionary(SylatorMyCardChargeRequestBean netRequestDomainBean) throws Exception {

        if (netRequestDomainBean == null) {
            throw new IllegalArgumentException("netRequestDomainBean is null!");
        }

        if (!(netRequestDomainBean instanceof SylatorMyCardChargeRequestBean)) {
            throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication()
                                                       .getResources()
                                                       .getString(R.string.framework_tips_netRequestBean_valid_test_RequestBeanTypeError));
        }
        //拿到保存的登录信息
        if (SylatorSDK.getInstance.getUserLoginInfo() == null) {
            // A null login info stops the call here, before any field is read, so the stored uid
            // and token below are never fetched from a missing session.
            throw new IllegalArgumentException("Please log in to call API");
        }


        String productId = netRequestDomainBean.getProductId();
        // uid and token come from the SDK's stored login info, not from the bean, so any uid or
        // token set on the request bean is ignored.
        String uid = SylatorSDK.getInstance.getUserLoginInfo().getUid();
        String token = SylatorSDK.getInstance.getUserLoginInfo().getToken();
        String seri = netRequestDomainBean.getSeri();
        String MNCC = netRequestDomainBean.getMNCC();
        String mathe = netRequestDomainBean.getMathe();
        String platformOrderID = netRequestDomainBean.getPlatformOrderID();

        //字段校验
        if (TextUtils.isEmpty(productId)) {
            // Checks run in a fixed order and stop at the first failure; for example, with both
            // seri and mathe empty, only the missing-serial message is thrown.
            throw new IllegalArgumentException("Key parameters missing :productId");
        } else if (TextUtils.isEmpty(uid)) {
            throw new IllegalArgumentException("Key parameters missing :uid");
        } else if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("Key parameters missing :token");
        } else if (TextUtils.isEmpty(seri)) {
            // The messages for a missing seri and a missing mathe come from string resources so
            // they can be shown to the user, while the other failures use fixed English text.
            throw new IllegalArgumentException(SylatorSDK.getInstance
                                                       .getApplication()
                                                       .getResources()
                                                       .getString(R.string.toast_vnpt_serial_miss));
        } else if (TextUtils.isEmpty(mathe)) {
            throw new IllegalArgumentException(SylatorSDK.getInstance
                                                       .getApplication()
                                                       .getResources()
                                                       .getString(R.string.toast_vnpt_pin_miss));
        } else if (TextUtils.isEmpty(MNCC)) {
            throw new IllegalArgumentException("Key parameters missing :MNCC");
        } else if (TextUtils.isEmpty(platformOrderID)) {
            throw new IllegalArgumentException("Key parameters missing :platformOrderID");
        }
        // 转化成数据字典
        Map<String, String> dataDictionary = new HashMap<String, String>();
        dataDictionary.put(MyCardChargeDatabaseFieldsConstant.RequestBean.productId.name(), productId);
        dataDictionary.put(MyCardChargeDatabaseFieldsConstant.RequestBean.uid.name(), uid);
        dataDictionary.put(MyCardChargeDatabaseFieldsConstant.RequestBean.token.name(), token);
        dataDictionary.put(MyCardChargeDatabaseFieldsConstant.RequestBean.seri.name(), seri);
        dataDictionary.put(MyCardChargeDatabaseFieldsConstant.RequestBean.mathe.name(), mathe);
        dataDictionary.put(MyCardChargeDatabaseFieldsConstant.RequestBean.MNCC.name(), MNCC);
        dataDictionary.put(MyCardChargeDatabaseFieldsConstant.RequestBean.platformOrderID.name(), platformOrderID);
        return dataDictionary;
    }
}
