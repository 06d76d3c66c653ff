/*
 * Loads the first list of graded homework for the fragment. A loading dialog is shown first. The
 * background step posts the device IMEI, parses the JSON list into maps and appends them to
 * fragment.items. Afterwards the list is attached to the adapter, the adapter to the list view,
 * and the dialog is dismissed. On any exception the fragment container is replaced with a
 * LayoutFragment.
 */
package cn.cynolio.homework;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PostHomeworkListTask extends AsyncTask {
  private List fetchHomeworks() {
    try {
      HttpClient httpClient = new DefaultHttpClient();
      // Unlike the paging request, no ID parameter is sent; the IMEI travels in the query string
      // of a POST with no body.
      HttpPost httpPost = new HttpPost("http://www.homework.example/index.php/Homework/gradHomeworkList?IMEI=" + 
          GradedHomeworkFragment.getImei(fragment));
      HttpResponse httpResponse = httpClient.execute(httpPost);
      // A non-200 status adds nothing and raises nothing, so the list view is set up with whatever
      // items already holds.
      if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        HttpEntity httpEntity = httpResponse.getEntity();
        String response = EntityUtils.toString(httpEntity, "utf-8");
        JSONObject responseJson = new JSONObject(response);
        JSONArray homeworks = responseJson.getJSONArray("list");  
        for(int i=0;i<homeworks.length();i++){
          JSONObject homework = homeworks.getJSONObject(i);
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
          // Entries go straight into the shared items list as they are parsed, so a failure
          // partway through leaves the earlier ones in place.
          fragment.items.add(item);
        }
      }
    } catch (Exception e) {
      // The replacement uses the transaction object held by the fragment and is committed here,
      // before onPostExecute runs.
      fragment.fragmentTransaction.replace(R.id.fragment_container, new LayoutFragment());
      fragment.fragmentTransaction.commit();
      e.printStackTrace();
    }
    // The same list object is returned, and onPostExecute hands it to the adapter.
    return fragment.items;
  }
  
  @Override
  protected final Object doInBackground(Object[] params) {
    return fetchHomeworks();
  }
  
  @Override
  protected final void onPostExecute(Object result) {
    List <Map> items = (List) result;
    super.onPostExecute(items);
    fragment.adapter.setItems(items);
    // Setting the adapter again makes the list view rebuild its rows from this adapter's current
    // data.
    fragment.listView.setAdapter(fragment.adapter);
    fragment.adapter.notifyDataSetChanged();
    // This matches the show in onPreExecute, so the dialog closes once the list is attached,
    // whether or not loading succeeded.
    fragment.loadingDialog.dismiss();
  }
  
  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    fragment.loadingDialog.show();
  }
  
  public PostHomeworkListTask(GradedHomeworkFragment fragment) {
    super();
    this.fragment = fragment;
  }
  
  final GradedHomeworkFragment fragment;
}
