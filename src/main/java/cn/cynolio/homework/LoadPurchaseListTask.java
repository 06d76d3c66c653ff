package cn.cynolio.homework;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadPurchaseListTask extends AsyncTask {
	final PurchaseFragment fragment;

	public LoadPurchaseListTask(PurchaseFragment paramPurchaseFragment) {
		this.fragment = paramPurchaseFragment;
	}

	private List loadPurchaseList() {
		try {
			HttpClient localHttpClient = new DefaultHttpClient();
			StringBuilder localStringBuilder = new StringBuilder();
			localStringBuilder
					.append("http://www.server.example/index.php/Homework/purchaseHomeworkList?IMEI=");
			HttpPost localHttpPost = new HttpPost(
					localStringBuilder
							.append(PurchaseFragment.getImei(fragment)).toString());
			HttpResponse localHttpResponse = localHttpClient
					.execute(localHttpPost);
			if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils
						.toString(localHttpResponse.getEntity(), "utf-8");
				JSONArray localJSONArray = new JSONObject(str)
						.getJSONArray("list");
				int j = 0;
				while (j < localJSONArray.length()) {
					JSONObject localJSONObject = localJSONArray
							.getJSONObject(j);
					HashMap localHashMap = new HashMap();
					localHashMap.put("school", localJSONObject.get("school"));
					localHashMap.put("grade", localJSONObject.get("grade"));
					localHashMap.put("time", localJSONObject.get("time"));
					localHashMap.put("description",
							localJSONObject.get("description"));
					localHashMap.put("imageName",
							localJSONObject.get("imageName"));
					localHashMap.put("price", localJSONObject.get("price"));
					localHashMap.put("purchaseNO",
							localJSONObject.get("purchaseNO"));
					localHashMap.put("name", localJSONObject.get("name"));
					localHashMap.put("ID", localJSONObject.get("ID"));
					localHashMap.put("purchase",
							localJSONObject.get("purchase"));
					fragment.homeworks.add(localHashMap);
					j += 1;
				}
			}
		} catch (Exception localException) {
			fragment.transaction.replace(R.id.homeworkListFragmentContainer,
					new LayoutFragment());
			fragment.transaction.commit();
			localException.printStackTrace();
		}
		return fragment.homeworks;
	}

	protected final Object doInBackground(Object[] paramArrayOfParams) {
		return loadPurchaseList();
	}

	protected final void onPostExecute(Object hw) {
		hw = (List)hw;
		super.onPostExecute(hw);
		fragment.adapter.setItems((List)hw);
		fragment.listView.setAdapter(fragment.adapter);
		fragment.adapter.notifyDataSetChanged();
		fragment.loadingDialog.dismiss();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		fragment.loadingDialog.show();
	}

}
