/*
 * Loads the first page of all homework. onPreExecute shows the fragment's loading dialog. The
 * background step posts the device IMEI to the list endpoint and appends one map per JSON entry to
 * the fragment's items. onPostExecute then gives that list to the adapter and hides the dialog.
 */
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

    public HomeworkLoadTask(AllHomeworkFragment fragment) {
        this.fragment = fragment;
    }

    private List fetchHomeworkList() {
        try {
            HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpPost(new StringBuilder("http://www.homework.example/index.php/Homework/allHomeworkList?IMEI=").append(this.fragment.getImei()).toString()));
            // Any other status adds nothing, so the list shows whatever items already held.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                JSONArray jsonArray = new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "utf-8")).getJSONArray("list");
                // Each entry becomes a map with the ten keys that HomeworkAdapter2 and the click
                // listener read. A missing key throws, and through the catch it ends the loop with
                // the earlier entries kept.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject homework = jsonArray.getJSONObject(i);
                    HashMap item = new HashMap();
                    item.put("school", homework.get("school"));
                    item.put("grade", homework.get("grade"));
                    item.put("time", homework.get("time"));
                    item.put("description", homework.get("description"));
                    item.put("imageName", homework.get("imageName"));
                    item.put("price", homework.get("price"));
                    item.put("purchaseNO", homework.get("purchaseNO"));
                    item.put("name", homework.get("name"));
                    item.put("ID", homework.get("ID"));
                    item.put("purchase", homework.get("purchase"));
                    this.fragment.items.add(item);
                }
            }
        } catch (Exception e) {
            // Errors are only logged; the task still returns items, so onPostExecute runs
            // normally.
            e.printStackTrace();
        }
        return this.fragment.items;
    }

    protected final Object doInBackground(Object... params) {
        return fetchHomeworkList();
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.fragment.loadingDialog.show();
    }

    protected final void onPostExecute(Object result) {
        List list = (List) result;
        super.onPostExecute(list);
        // setItems must come before setAdapter, because the ListView calls getCount at once and
        // the adapter's list starts as null.
        this.fragment.adapter.setItems(list);
        this.fragment.listView.setAdapter(this.fragment.adapter);
        this.fragment.adapter.notifyDataSetChanged();
        // The dialog is dismissed on success and on failure alike, since onPostExecute runs either
        // way.
        this.fragment.loadingDialog.dismiss();
    }
}
