/*
 * Loads the balance records for BalanceFragment's device IMEI and shows them in that fragment's
 * list. onPreExecute shows the owner's progress dialog. doInBackground posts the request and
 * appends the parsed rows to owner.items. onPostExecute hands that same list to the adapter, sets
 * the adapter and dismisses the dialog. A reply of exactly "0" instead replaces content_frame with
 * LayoutFragment, using the owner's transaction.
 */
package cn.cynolio.homework;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class BalanceLoadTask extends AsyncTask {
	
	final BalanceFragment owner;

	public BalanceLoadTask(BalanceFragment balanceFragment)
    {
      owner = balanceFragment;
    }

	  
	    /**
	     * Always returns owner.items. If an exception is caught partway through the loop, the list
	     * keeps whatever rows were already appended; a non-200 status leaves it unchanged.
	     */
	    private List loadRecords()
	    {
	    	

			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost("http://www.homework.example/index.php/tongji/myyue?IMEI="+ owner.IMEI);
				HttpResponse httpResponse = httpClient.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
		              String responseString = EntityUtils.toString(httpResponse.getEntity(),"utf-8");
		              
		              // A reply of "0", ignoring case, is treated as "no records" and switches the
		              // screen to the no_network layout instead of parsing JSON.
		              if(responseString.equalsIgnoreCase("0")) {
		            	  owner.transaction.replace(R.id.content_frame, new LayoutFragment());
						  owner.transaction.commit();
		              }
		              else {
		            	  JSONObject jsonObj  = new JSONObject(responseString);
		            	  
		            	  // Each element of "list" becomes one row map with type, time, ID and
		            	  // money.
		            	  JSONArray array = jsonObj.getJSONArray("list");
		            	  
		            	  for(int i=0;i<array.length();i++) {
		            		  JSONObject obj = array.getJSONObject(i);
		            		  
		            		  Map<String,Object> item = new HashMap<String,Object>();
		            		  
		            		  item.put("type", obj.get("type"));
		            		  item.put("time", obj.get("time"));
		            		  item.put("ID", obj.get("ID"));
		            		  // Positive amounts get a plus sign, for example 5 becomes "+5"; zero
		            		  // and negatives are stored as received. A non-numeric money value
		            		  // throws, and the outer catch ends the loop.
		            		  if(Float.valueOf(obj.get("money").toString())>0)
		            		  item.put("money", "+"+obj.get("money").toString());
		            		  else
		            		  item.put("money", obj.get("money"));
		            		  
		            		  owner.items.add(item);
		            	  }
		            		  
		            		  
		              }

		              
		             } 
			}  catch (Exception e) {
				e.printStackTrace();
				
				
			}
			
			return owner.items;
	  }

	    protected final Object doInBackground(Object[] params)
	    {
	    	return loadRecords();
	    }

	    protected final void onPostExecute(Object result)
	    {
	      // The result is owner.items itself, so the adapter shares the list the task filled.
	      List list = (List)result;
	      
	      super.onPostExecute(list);
	      
	      owner.adapter.setItems(list);
	      owner.listView.setAdapter(owner.adapter);
	      owner.adapter.notifyDataSetChanged();
	      owner.progressDialog.dismiss();
	    }

	    protected final void onPreExecute()
	    {
	      super.onPreExecute();
	      owner.progressDialog.show();
	    }
	    
	    
	 }
