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

public final class InitialLoadTask2 extends AsyncTask {
	final HomeworkListFragment3 fragment;

	public InitialLoadTask2(HomeworkListFragment3 fragment) {
		this.fragment = fragment;
	}

	private List fetchList() {
		try {
			HttpClient hc = new DefaultHttpClient();
			String url = "http://www.homework.example/index.php/Homework/purchaseHomeworkList?"
					+ "IMEI="
					+ HomeworkListFragment3.getImei(fragment);
			HttpPost hr = new HttpPost(
					url);
			HttpResponse hp = hc.execute(hr);
			if (hp.getStatusLine().getStatusCode() == 200) {
				String jsonString = EntityUtils
						.toString(hp.getEntity(), "utf-8");
				JSONObject jobj = new JSONObject(jsonString);
				JSONArray ja = jobj.getJSONArray("list");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = ja.getJSONObject(i);
					Map aHomework = new HashMap();
					aHomework.put("school", jo.get("school"));
					aHomework.put("grade", jo.get("grade"));
					aHomework.put("time", jo.get("time"));
					aHomework.put("description", jo.get("description"));
					aHomework.put("imageName", jo.get("imageName"));
					aHomework.put("price", jo.get("price"));
					aHomework.put("purchaseNO", jo.get("purchaseNO"));
					aHomework.put("name", jo.get("name"));
					aHomework.put("ID", jo.get("ID"));
					aHomework.put("purchase", jo.get("purchase"));
					this.fragment.homeworkList.add(aHomework);
				}
			}
		} catch (Exception e) {
			fragment.transaction.replace(R.id.homework_main_layout, new LayoutFragment());
			fragment.transaction.commit();
			e.printStackTrace();
		}
		return fragment.homeworkList;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchList();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List items = (List) result;
		super.onPostExecute(items);
		fragment.adapter.setItems(items);
		fragment.listView.setAdapter(fragment.adapter);
		fragment.adapter.notifyDataSetChanged();
		fragment.loadingDialog.dismiss();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		fragment.loadingDialog.show();
	}
}
