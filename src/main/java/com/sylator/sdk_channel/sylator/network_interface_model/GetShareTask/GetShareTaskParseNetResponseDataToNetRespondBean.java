/*
 * Converts the "data" JSON array of the server reply into a SylatorGetShareTaskRespondBean holding
 * one ShareTaskBean per element, kept in array order.
 */
package com.sylator.sdk_channel.sylator.network_interface_model.GetShareTask;

import com.sylator.simple_network_engine.domain_layer.interfaces.IParseNetResponseDataToNetRespondBean;
import com.sylator.simple_network_engine.error_bean.SylatorException;
import com.sylator.toolutils.JSONTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetShareTaskParseNetResponseDataToNetRespondBean
 implements IParseNetResponseDataToNetRespondBean<SylatorGetShareTaskRespondBean> {

	@Override
	public SylatorGetShareTaskRespondBean parseNetResponseDataToNetRespondBean(
			Object serverResponseData) throws SylatorException {
		JSONObject response = (JSONObject) serverResponseData;
		// If optJSONArray yields null, the length() call below throws NullPointerException.
		JSONArray array = JSONTools.optJSONArray(response,"data");
		ArrayList<ShareTaskBean> arrayList = new ArrayList<ShareTaskBean>();
		
		for (int i = 0 ; i < array.length() ; i++) {
			ShareTaskBean shareTaskBean = new ShareTaskBean();

			// Each getString throws JSONException when its key is missing; the exception is
			// printed and the partly filled bean is still added. For example, an element without
			// taskKind keeps its id, title and info but leaves kind and link unset.
			try {
				shareTaskBean.setTaskId(array.getJSONObject(i).getString("id"));
				shareTaskBean.setTaskTitle(array.getJSONObject(i).getString("taskTitle"));
				shareTaskBean.setTaskInfo(array.getJSONObject(i).getString("taskInfo"));
				shareTaskBean.setTaskKind(array.getJSONObject(i).getString("taskKind"));
				shareTaskBean.setTaskLink(array.getJSONObject(i).getString("taskLink"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayList.add(shareTaskBean);
		}
		
		return new SylatorGetShareTaskRespondBean(arrayList);
	}
}
