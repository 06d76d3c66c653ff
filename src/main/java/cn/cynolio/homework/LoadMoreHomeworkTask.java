/*
 * Loads the next page of money records for the account screen. onPreExecute shows loadingView and
 * sets loading. The background step asks for records after the fragment's lastId, keeps the raw
 * body in lastResponse and collects the records in page. onPostExecute appends them to items,
 * shows a toast instead of refreshing when the reply was "0", and clears loading.
 */
package cn.cynolio.homework;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

final class LoadMoreHomeworkTask extends AsyncTask {
    final HomeworkScrollListener2 listener;
    private final List page = new java.util.ArrayList(); // the page read off the main thread, shown in onPostExecute

    LoadMoreHomeworkTask(HomeworkScrollListener2 listener) {
        this.listener = listener;
    }

    @SuppressWarnings("rawtypes")
	private List fetchMoreRecords() {
        try {
            HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet("http://www.homework.example/index.php/tongji/moneymingxi?ID="
                    + this.listener.fragment.lastId));
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String response = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                // Set only on a 200 reply, so after any other status the check in onPostExecute
                // sees the previous body.
                this.listener.fragment.lastResponse = response;
                // A body of just "0" is not a JSON object, so parsing throws, page stays empty and
                // onPostExecute shows the end-of-list toast.
                JSONArray list = new JSONObject(response).getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject record = list.getJSONObject(i);
                    HashMap item = new HashMap();
                    // Each record keeps the four keys MoneyRecordAdapter reads, plus the ID the
                    // scroll listener uses for the next request.
                    item.put("ID", record.get("ID"));
                    item.put("time", record.get("time"));
                    item.put("type", record.get("type"));
                    item.put("userID", record.get("userID"));
                    item.put("money", record.get("money"));
                    page.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.listener.fragment.items;
    }

	@SuppressWarnings("rawtypes")
	protected final Object doInBackground(Object[] params) {
        return fetchMoreRecords();
    }

    protected final void onPreExecute() {
        this.listener.fragment.loadingView.setVisibility(View.VISIBLE);
        this.listener.fragment.loading = true;

        super.onPreExecute();
    }

    @SuppressWarnings("rawtypes")
	protected final void onPostExecute(Object result) {
        // Returning here also leaves loading true, so no further page is requested for this
        // fragment.
        if (listener.fragment.getActivity() == null) return; // the user has left this screen

        this.listener.fragment.loadingView.setVisibility(View.GONE);
        this.listener.fragment.items.addAll(page);
        // The toast asks the user to stop pulling, because the reply signals there are no more
        // records.
        if (this.listener.fragment.lastResponse.equalsIgnoreCase("0")) {
            Toast.makeText(listener.fragment.getActivity(), "~~~~(>_<)~~~~" + "\n" + "    不要再拉了！", Toast.LENGTH_SHORT).show();
        } else {
            this.listener.fragment.adapter.notifyDataSetChanged();
        }
        // Cleared after every finished fetch, so the next scroll to the bottom can request again.
        this.listener.fragment.loading = false;
        super.onPostExecute(result);
    }
}
