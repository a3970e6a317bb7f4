/*
 * Turns a payment callback request bean into the POST parameter map. uid and uname are always put
 * in, while the other eight fields are added only when non-empty. The transaction receipt is sent
 * in the form returned by ToolsFunctionForThisProgect.base64encode rather than as given.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack;

import android.text.TextUtils;

import com.sylator.R;
import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetRequestDomainBeanToDataDictionary;
import com.sylator.toolutils.ToolsFunctionForThisProgect;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付请求域参数转键值对类.
 *
 */
final class PaymentCallBackParseNetRequestDomainBeanToDD implements IParseNetRequestDomainBeanToDataDictionary<SylatorPaymentCallBackRequestBean>
{
    @Override
    public Map<String,String> parseNetRequestBeanToDataDictionary(SylatorPaymentCallBackRequestBean netRequestDomainBean) throws Exception
    {
        //0. 基本测试
        if(netRequestDomainBean == null)
        {
            // A null bean stops here with IllegalArgumentException, before any getter call could
            // throw NullPointerException.
            throw new IllegalArgumentException("netRequestDomainBean is null!");
        }
        //1. 不是期望的 RequestBean 类型时, 抛异常..
        if(!(netRequestDomainBean instanceof SylatorPaymentCallBackRequestBean))
        {
            // The message for this case is read from the app's resources through the SDK
            // singleton.
            throw new IllegalArgumentException(SylatorSDK.getInstance.getApplication().getResources().getString(R.string.framework_tips_netRequestBean_valid_test_RequestBeanTypeError));
        }

        //2. 开始组装参数.
        final String uid = netRequestDomainBean.getUid();
        final String uname = netRequestDomainBean.getUname();
        final String transactionReceipt = netRequestDomainBean.getTransactionReceipt();
        final String transactionIdentifier = netRequestDomainBean.getTransactionIdentifier();
        final String goodsId = netRequestDomainBean.getGoodsId();
        final String goodsCount = netRequestDomainBean.getGoodsCount();
        final String platformOrderID = netRequestDomainBean.getPlatformOrderID();
        final String partnerOrderID = netRequestDomainBean.getPartnerOrderID();
        final String price = netRequestDomainBean.getPrice();
        final String currency = netRequestDomainBean.getCurrency();

        Map<String,String> netRequestDataDictionary = new HashMap<String,String>();
        // uid and uname are put without an emptiness check. A null getter result becomes a null
        // value in the map, which HashMap accepts, and how such an entry is sent is left to the
        // engine.
        netRequestDataDictionary.put(PaymentCallBackDatabaseFieldsConstant.RequestBean.uid.name() , uid);
        netRequestDataDictionary.put(PaymentCallBackDatabaseFieldsConstant.RequestBean.uname.name() , uname);

        // Optional fields follow one rule: null or "" means the key is left out entirely rather
        // than sent empty. For example, with goodsCount "" and price "6", the map gets a price
        // entry and no goodsCount entry.
        if(!TextUtils.isEmpty(transactionReceipt))
        {
            // Only the receipt is encoded. The emptiness test is on the raw value, so the encoder
            // is never called for an empty receipt.
            netRequestDataDictionary.put(PaymentCallBackDatabaseFieldsConstant.RequestBean.transactionReceipt.name() , ToolsFunctionForThisProgect.base64encode(transactionReceipt));
        }
        if(!TextUtils.isEmpty(transactionIdentifier))
        {
            netRequestDataDictionary.put(PaymentCallBackDatabaseFieldsConstant.RequestBean.transactionIdentifier.name() , transactionIdentifier);
        }
        if(!TextUtils.isEmpty(goodsId))
        {
            netRequestDataDictionary.put(PaymentCallBackDatabaseFieldsConstant.RequestBean.goodsId.name() , goodsId);
        }
        if(!TextUtils.isEmpty(goodsCount))
        {
            netRequestDataDictionary.put(PaymentCallBackDatabaseFieldsConstant.RequestBean.goodsCount.name() , goodsCount);
        }
        if(!TextUtils.isEmpty(platformOrderID))
        {
            netRequestDataDictionary.put(PaymentCallBackDatabaseFieldsConstant.RequestBean.platformOrderID.name() , platformOrderID);
        }
        if(!TextUtils.isEmpty(partnerOrderID))
        {
            netRequestDataDictionary.put(PaymentCallBackDatabaseFieldsConstant.RequestBean.partnerOrderID.name() , partnerOrderID);
        }
        if(!TextUtils.isEmpty(price))
        {
            netRequestDataDictionary.put(PaymentCallBackDatabaseFieldsConstant.RequestBean.price.name() , price);
        }
        if(!TextUtils.isEmpty(currency))
        {
            netRequestDataDictionary.put(PaymentCallBackDatabaseFieldsConstant.RequestBean.currency.name() , currency);
        }

        // The map holds at most ten entries: the two fixed keys plus whichever optional fields
        // were non-empty.
        return netRequestDataDictionary;
    }
}
