/*
 * Parses the payment callback reply without reading it. Whatever the server sent, including null,
 * yields a new empty SylatorPaymentCallBackRespondBean, so reaching this step is itself the
 * success signal.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack;

import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorException;

/**
 * 支付网络返回respondBean实例.
 *
 */
public final class PaymentCallBackParseNetResponseDataToNetRespondBean implements IParseNetResponseDataToNetRespondBean<SylatorPaymentCallBackRespondBean>
{
    @Override
    public SylatorPaymentCallBackRespondBean parseNetResponseDataToNetRespondBean(Object serverResponseData) throws SylatorException {
        return new SylatorPaymentCallBackRespondBean();
    }
}
