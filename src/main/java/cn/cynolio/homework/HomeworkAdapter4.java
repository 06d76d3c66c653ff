/*
 * Adapts a list of homework maps to rows of R.layout.item1 for a list view. Each row's text views
 * are filled from fixed string keys of the map at that position. Its picture is requested through
 * TaskStarter, with a PhotoRotateCallback bound to the row's image view. setItems stores the
 * caller's list reference as given, so later changes to that list show up only after
 * notifyDataSetChanged.
 */
package cn.cynolio.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class HomeworkAdapter4 extends BaseAdapter {

  @Override
  public final int getCount() {
    // Throws NullPointerException until setItems has been called, because items starts as null.
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    // The position doubles as the id, so an id only identifies a row for the current contents of
    // the list.
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row keeps its old texts and picture until they are overwritten below.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item1, null);
    }
    TextView school = (TextView) convertView.findViewById(R.id.school);
    TextView grade = (TextView) convertView.findViewById(R.id.grade);
    TextView time = (TextView) convertView.findViewById(R.id.time);
    TextView description = (TextView) convertView.findViewById(R.id.description);
    TextView price = (TextView) convertView.findViewById(R.id.price);
    TextView purchaseNO = (TextView) convertView.findViewById(R.id.purchaseNO);
    TextView name = (TextView) convertView.findViewById(R.id.name);
    TextView purchase = (TextView) convertView.findViewById(R.id.purchase);
    ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
    // Every key read here must be present with a non-null value, or toString throws
    // NullPointerException and the row cannot be drawn.
    school.setText(((Map) items.get(position)).get("school").toString());
    grade.setText(((Map) items.get(position)).get("grade").toString());
    time.setText(((Map) items.get(position)).get("time").toString());
    description.setText(((Map) items.get(position)).get("description").toString());
    // Units are appended to the raw values, for example price 5 shows as "5学分" and purchaseNO 12
    // as "12人购买".
    price.setText(((Map) items.get(position)).get("price").toString() + "学分");
    purchaseNO.setText(((Map) items.get(position)).get("purchaseNO").toString() + "人购买");
    name.setText(((Map) items.get(position)).get("name").toString());
    purchase.setText(((Map) items.get(position)).get("purchase").toString());
    // The thumbnail URL is built by inserting "m_" after every slash of imageName, so "a/b.jpg"
    // becomes ".../photos/a/m_b.jpg".
    String image = "http://www.homework.example/homework/photos/" + 
        ((Map) items.get(position)).get("imageName").toString().replace("/", "/m_");
    // The URL goes to TaskStarter through its constructor before the static start call hands over
    // the callback.
    new TaskStarter(image);
    // The callback tags pic with itself, which lets it ignore a result that arrives after this row
    // was reused.
    DrawableCallback callback = new PhotoRotateCallback(this, pic);
    TaskStarter.start(callback);
    return convertView;
  }
  
  public final void setItems(List items) {
    this.items = items;
  }
  
  private Context context;
  private LayoutInflater inflater;
  final GradedHomeworkFragment fragment;
  private List items = null;
  
  public HomeworkAdapter4(GradedHomeworkFragment fragment, Context context) {
    super();
    this.fragment = fragment;
    this.context = context;
    inflater = LayoutInflater.from(context);
  }
}
