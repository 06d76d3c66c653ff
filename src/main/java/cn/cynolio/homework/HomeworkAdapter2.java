/*
 * Feeds the all-homework list. Each row is built from one map in items, which is set through
 * setItems; the row shows the map's text fields and starts a thumbnail load. Rows are recycled, so
 * every field is written on every call. The image request is handed a HomeworkImageCallback bound
 * to the row's ImageView, which drops results meant for an earlier use of that row.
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

public final class HomeworkAdapter2 extends BaseAdapter {

    private Context context;
    final AllHomeworkFragment fragment;
    private LayoutInflater inflater;
    /**
     * Null until setItems is called. getCount reads it, so setItems must run before the adapter is
     * put on a ListView.
     */
    private List items = null;

    public HomeworkAdapter2(AllHomeworkFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setItems(List items) {
        this.items = items;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available; otherwise the old row's text is
        // overwritten below.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.homework_layout, null);
        }
        TextView school = (TextView) convertView.findViewById(R.id.school_textview_s);
        TextView grade = (TextView) convertView.findViewById(R.id.grade_textview_s);
        TextView time = (TextView) convertView.findViewById(R.id.time_textview_s);
        TextView description = (TextView) convertView.findViewById(R.id.description_textview_s);
        TextView price = (TextView) convertView.findViewById(R.id.price_textview_s);
        TextView purchaseNO = (TextView) convertView.findViewById(R.id.purchase_no_textview_s);
        TextView name = (TextView) convertView.findViewById(R.id.name_textview_s);
        TextView purchase = (TextView) convertView.findViewById(R.id.purchase_status_textview);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1_s);
        // Every key must be present in the map, or toString throws. The load tasks put all ten
        // keys into each map.
        school.setText(((Map) this.items.get(position)).get("school").toString());
        grade.setText(((Map) this.items.get(position)).get("grade").toString());
        time.setText(((Map) this.items.get(position)).get("time").toString());
        description.setText(((Map) this.items.get(position)).get("description").toString());
        // The price is shown with the 学分 unit, so 5 becomes "5学分"; the buyer count below gets 人购买
        // appended the same way.
        price.setText(new StringBuilder(String.valueOf(((Map) this.items.get(position)).get("price").toString())).append("学分").toString());
        purchaseNO.setText(new StringBuilder(String.valueOf(((Map) this.items.get(position)).get("purchaseNO").toString())).append("人购买").toString());
        name.setText(((Map) this.items.get(position)).get("name").toString());
        purchase.setText(((Map) this.items.get(position)).get("purchase").toString());
        // The thumbnail path inserts "m_" after every slash in imageName, so "a/b.jpg" becomes
        // "a/m_b.jpg".
        new TaskStarter(new StringBuilder("http://www.homework.example/homework/photos/").append(((Map) this.items.get(position)).get("imageName").toString().replace("/", "/m_")).toString());
        // The callback tags imageView with itself, so only the newest request for this row can set
        // its image.
        TaskStarter.start(new HomeworkImageCallback(this, imageView));
        return convertView;
    }
}
