/*
 * Loads the money-detail list for AccountFragment. onPreExecute shows the fragment's progress
 * dialog, and doInBackground posts to the server and turns each entry of the JSON "list" into a
 * map. onPostExecute gives the fragment's items list to its adapter and dismisses the dialog.
 * Records are appended to the fragment's own items, so the fragment must create that list,
 * adapter, list view and progress dialog before execute().
 */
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

public final class MoneyRecordTask extends AsyncTask {

    final AccountFragment fragment;

    public MoneyRecordTask(AccountFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A non-200 status adds nothing. An exception is only printed, and the list keeps whatever
     * entries were added before it. Either way the fragment's list is returned.
     */
    private List fetchMoneyRecords() {
        try {
            // 发起HttpPost请求，获取金额明细列表
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("http://www.homework.example/index.php/tongji/moneymingxi");
            HttpResponse httpResponse = httpClient.execute(httpPost);

            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String response = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                JSONObject json = new JSONObject(response);
                JSONArray items = json.getJSONArray("list");
                for (int i = 0; i < items.length(); ++i) {
                    JSONObject item = items.getJSONObject(i);
                    Map map = new HashMap();
                    map.put("ID", item.get("ID"));
                    map.put("time", item.get("time"));
                    map.put("type", item.get("type"));
                    map.put("userID", item.get("userID"));
                    // A money value that does not parse as a float throws here, which ends the
                    // loop through the catch below and drops the remaining entries.
                    if (Float.valueOf(item.get("money").toString()) > 0) {
                        map.put("money", item.get("money"));
                    } else { // a record of 0 or less shows its amount too, as the next pages do
                        map.put("money", item.get("money"));
                    }
                    this.fragment.items.add(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this.fragment.items;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchMoneyRecords();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // This is the same list object the fragment holds, not a copy made by this task.
        List items = (List) result;
        super.onPostExecute(items);
        this.fragment.adapter.setItems(items);
        this.fragment.listView.setAdapter(this.fragment.adapter);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.fragment.progressDialog.show();
    }

}
