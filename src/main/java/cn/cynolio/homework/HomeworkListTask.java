/*
 * Loads the next page of graded homework while the user scrolls. Before the task runs, it shows
 * the host's footer and sets the loading flag. In the background it fetches a JSON list for the
 * host's lastId and the device IMEI and turns each entry into a map. On the main thread it appends
 * that page to the host's items and refreshes the adapter. Afterwards loading is true when the
 * page came back empty and false otherwise.
 */
package cn.cynolio.homework;

import android.os.AsyncTask;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

final class HomeworkListTask extends AsyncTask {
  /**
   * Runs off the main thread, so it writes only the private page and lastResponse; the shared
   * items list is changed only in onPostExecute.
   */
  private List fetchHomeworks() {
    try {
      HttpClient httpClient = new DefaultHttpClient();
      // lastId is read when the request is built; nothing in this task advances it.
      HttpGet httpGet = new HttpGet(
          "http://www.homework.example/index.php/Homework/gradHomeworkList?ID=" + 
          owner.host.lastId + 
          "&IMEI=" + 
          GradedHomeworkFragment.getImei(owner.host));
      HttpResponse httpResponse = httpClient.execute(httpGet);
      int statusCode = httpResponse.getStatusLine().getStatusCode();
      // Any status other than 200 leaves page empty without raising an exception.
      if (statusCode == HttpStatus.SC_OK) {
        HttpEntity httpEntity = httpResponse.getEntity();
        String response = EntityUtils.toString(httpEntity, "utf-8");
        // The raw body is stored on the host before parsing, so it is kept even when the JSON
        // turns out malformed.
        owner.host.lastResponse = response;
        JSONObject responseJson = new JSONObject(response);
        // The array under "list" must exist and every entry must have all ten keys, or JSONObject
        // throws JSONException and parsing stops there.
        JSONArray jsonArray = responseJson.getJSONArray("list");
        for(int i=0;i<jsonArray.length();i++){
          JSONObject homework = jsonArray.getJSONObject(i);
          Map<String, Object> item = new HashMap<String, Object>();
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
          // Entries parsed before a failure stay in page and are still appended in onPostExecute.
          page.add(item);
        }
      }
    } catch (Exception e) {
      // onPostExecute later recomputes loading from page, so after a failure the final value
      // depends on whether any entries were parsed first.
      owner.host.loading = true;
      e.printStackTrace();
    }
    // The returned list is not used to update the view; onPostExecute reads page instead.
    return owner.host.items;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return fetchHomeworks();
  }
  
  @Override
  protected final void onPreExecute() {
    // onPreExecute runs on the main thread before doInBackground, so the footer and flag change
    // before any network work starts.
    owner.host.footer.setVisibility(View.VISIBLE);
    owner.host.loading = true;
    super.onPreExecute();
  }
  
  @Override
  protected final void onPostExecute(Object result) {
    List <Map> postExecuteResult = (List) result;
    owner.host.footer.setVisibility(View.GONE);
    owner.host.items.addAll(page);
    // An empty page, for example after a non-200 reply or a list of 0 entries, leaves loading
    // true; one or more entries set it to false.
    owner.host.loading = page.isEmpty();
    owner.host.adapter.notifyDataSetChanged();
    super.onPostExecute(postExecuteResult);
  }
  
  HomeworkListTask(LoadMoreScrollListener3 owner) {
    super();
    this.owner = owner;
  }
  
  final LoadMoreScrollListener3 owner;
  private final List page = new java.util.ArrayList(); // the page read off the main thread, shown in onPostExecute
}
