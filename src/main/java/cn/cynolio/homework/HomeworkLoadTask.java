package cn.cynolio.homework;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class HomeworkLoadTask extends AsyncTask {

    final AllHomeworkFragment fragment;

    public HomeworkLoadTask(AllHomeworkFragment allHomeworkFragment) {
        this.fragment = allHomeworkFragment;
    }

    private List fetchHomeworkList() {
        try {
            HttpResponse execute = new DefaultHttpClient().execute(new HttpPost(new StringBuilder("http://www.homework.example/index.php/Homework/allHomeworkList?IMEI=").append(this.fragment.getImei()).toString()));
            if (execute.getStatusLine().getStatusCode() == 200) {
                JSONArray jSONArray = new JSONObject(EntityUtils.toString(execute.getEntity(), "utf-8")).getJSONArray("list");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    HashMap hashMap = new HashMap();
                    hashMap.put("school", jSONObject.get("school"));
                    hashMap.put("grade", jSONObject.get("grade"));
                    hashMap.put("time", jSONObject.get("time"));
                    hashMap.put("description", jSONObject.get("description"));
                    hashMap.put("imageName", jSONObject.get("imageName"));
                    hashMap.put("price", jSONObject.get("price"));
                    hashMap.put("purchaseNO", jSONObject.get("purchaseNO"));
                    hashMap.put("name", jSONObject.get("name"));
                    hashMap.put("ID", jSONObject.get("ID"));
                    hashMap.put("purchase", jSONObject.get("purchase"));
                    this.fragment.items.add(hashMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.fragment.items;
    }

    protected final Object doInBackground(Object... objArr) {
        return fetchHomeworkList();
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.fragment.loadingDialog.show();
    }

    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        super.onPostExecute(list);
        this.fragment.adapter.setItems(list);
        this.fragment.listView.setAdapter(this.fragment.adapter);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.loadingDialog.dismiss();
    }
}
