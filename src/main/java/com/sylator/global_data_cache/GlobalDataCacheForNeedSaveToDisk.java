/*
 * Keeps payment callbacks by appending each one as a single JSON line to a file in the app's
 * private files directory. savePayment is synchronized on the class, so concurrent calls append
 * whole lines one after another. It needs initSDK to have stored the application first, because
 * the file path is built from it before the try block.
 */
package com.sylator.global_data_cache;

import com.sylator.platform_sdk.SylatorSDK;
import com.sylator.sdk_channel.sylator.network_interface_model.paymentCallBack.SylatorPaymentCallBackRequestBean;
import com.sylator.toolutils.DebugLog;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 需要保存到磁盘的数据: 回调服务器失败的支付信息, 每条一行 JSON, 追加到应用私有目录的文件中
 */
public final class GlobalDataCacheForNeedSaveToDisk {
	public static final String PAYMENT_FILE = "sylator_failed_payments";

	private GlobalDataCacheForNeedSaveToDisk() {
	}

	public static synchronized void savePayment(SylatorPaymentCallBackRequestBean bean) {
		File file = new File(SylatorSDK.getInstance.getApplication().getFilesDir(), PAYMENT_FILE);
		try {
			JSONObject json = new JSONObject();
			json.put("uid", bean.getUid());
			json.put("uname", bean.getUname());
			json.put("transactionReceipt", bean.getTransactionReceipt());
			json.put("transactionIdentifier", bean.getTransactionIdentifier());
			json.put("goodsId", bean.getGoodsId());
			json.put("goodsCount", bean.getGoodsCount());
			json.put("platformOrderID", bean.getPlatformOrderID());
			json.put("partnerOrderID", bean.getPartnerOrderID());
			json.put("price", bean.getPrice());
			json.put("currency", bean.getCurrency());
			// Append mode keeps earlier lines, and the trailing newline lets a reader split
			// records on it. A null bean field is dropped from the JSON object rather than
			// written.
			FileOutputStream out = new FileOutputStream(file, true);
			try {
				out.write((json.toString() + "\n").getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			DebugLog.e("GlobalDataCacheForNeedSaveToDisk", "savePayment failed: " + e);
		}
	}
}
