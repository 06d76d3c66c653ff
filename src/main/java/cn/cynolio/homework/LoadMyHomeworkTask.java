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

public final class LoadMyHomeworkTask extends AsyncTask {
	final HomeworkListFragment2 activity;
	
	public LoadMyHomeworkTask(HomeworkListFragment2 paramHomeworkListFragment) {
		this.activity = paramHomeworkListFragment;
	}

	private List loadMyHomeworks() {
		try {
			HttpClient localHttpClient = new DefaultHttpClient();
			HttpPost localHttpPost = new HttpPost(
					"http://www.server.example/index.php/tongji/myhomework?IMEI="
							+ HomeworkListFragment2.getImei(activity));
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
					activity.items.add(localHashMap);
					j += 1;
				}
			}
		} catch (Exception localException) {
			activity.transaction.replace(R.id.homeworkListFragmentContainer,
					new LayoutFragment());
			activity.transaction.commit();
			localException.printStackTrace();
		}
		return activity.items;
	}

	protected final Object doInBackground(Object[] paramArrayOfParams) {
		return loadMyHomeworks();
	}

	protected final void onPostExecute(Object hw) {
		hw = (List) hw;
		super.onPostExecute(hw);
		activity.adapter.setItems((List)hw);
		activity.listView.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();
		activity.progressDialog.dismiss();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}
}
