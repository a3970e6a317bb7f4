/*
 * Immutable result of a payment lookup holding payment type, goods ID and amount, all kept as
 * strings exactly as constructed. A caller that needs a number must parse amount itself. All three
 * fields appear in toString.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetPayment;

import com.sylator.platform_sdk.SylatorBaseModel;

/**
 * 充值结果查询返回
 */
public final class SylatorGetPaymentRespondBean extends SylatorBaseModel {
	private final String payType;
	private final String goodsId;
	private final String amount;

	public SylatorGetPaymentRespondBean(String payType, String goodsId, String amount) {
		this.payType = payType;
		this.goodsId = goodsId;
		this.amount = amount;
	}

	public String getPayType() {
		return payType;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getAmount() {
		return amount;
	}

	@Override
	public String toString() {
		return "SylatorGetPaymentRespondBean [payType=" + payType + ", goodsId=" + goodsId + ", amount=" + amount + "]";
	}
}
