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

    LoadMoreHomeworkTask(HomeworkScrollListener2 paramHomeworkScrollListener2) {
        this.listener = paramHomeworkScrollListener2;
    }

    @SuppressWarnings("rawtypes")
	private List fetchMoreHomework() {
        try {
            HttpResponse localHttpResponse = new DefaultHttpClient().execute(new HttpGet("http://www.homework.example/index.php/tongji/moneymingxi?ID="
                    + this.listener.fragment.lastId));
            if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
                String str = EntityUtils.toString(localHttpResponse.getEntity(), "utf-8");
                this.listener.fragment.lastResponse = str;
                JSONArray localJSONArray = new JSONObject(str).getJSONArray("list");
                for (int i = 0; i < localJSONArray.length(); i++) {
                    JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
                    HashMap localHashMap = new HashMap();
                    localHashMap.put("ID", localJSONObject2.get("ID"));
                    localHashMap.put("time", localJSONObject2.get("time"));
                    localHashMap.put("type", localJSONObject2.get("type"));
                    localHashMap.put("userID", localJSONObject2.get("userID"));
                    localHashMap.put("money", localJSONObject2.get("money"));
                    page.add(localHashMap);
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return this.listener.fragment.items;
    }

	@SuppressWarnings("rawtypes")
	protected final Object doInBackground(Object[] paramArrayOfObject) {
        return fetchMoreHomework();
    }

    protected final void onPreExecute() {
        this.listener.fragment.loadingView.setVisibility(View.VISIBLE);
        this.listener.fragment.loading = true;

        super.onPreExecute();
    }

    @SuppressWarnings("rawtypes")
	protected final void onPostExecute(Object paramObject) {
        if (listener.fragment.getActivity() == null) return; // the user has left this screen
        List localList = (List) paramObject;

        this.listener.fragment.loadingView.setVisibility(View.GONE);
        this.listener.fragment.items.addAll(page);
        if (this.listener.fragment.lastResponse.equalsIgnoreCase("0")) {
            Toast.makeText(listener.fragment.getActivity(), "~~~~(>_<)~~~~" + "\n" + "    不要再拉了！", Toast.LENGTH_SHORT).show();
        } else {
            this.listener.fragment.adapter.notifyDataSetChanged();
        }
        this.listener.fragment.loading = false;
        super.onPostExecute(localList);
    }
}
