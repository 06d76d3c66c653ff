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
    private List items = null;

    public HomeworkAdapter2(AllHomeworkFragment allHomeworkFragment, Context context2) {
        this.fragment = allHomeworkFragment;
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
    }

    public final void setItems(List list) {
        this.items = list;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.homework_layout, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.school_textview_s);
        TextView textView2 = (TextView) view.findViewById(R.id.grade_textview_s);
        TextView textView3 = (TextView) view.findViewById(R.id.time_textview_s);
        TextView textView4 = (TextView) view.findViewById(R.id.description_textview_s);
        TextView textView5 = (TextView) view.findViewById(R.id.price_textview_s);
        TextView textView6 = (TextView) view.findViewById(R.id.purchase_no_textview_s);
        TextView textView7 = (TextView) view.findViewById(R.id.name_textview_s);
        TextView textView8 = (TextView) view.findViewById(R.id.purchase_status_textview);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView1_s);
        textView.setText(((Map) this.items.get(i)).get("school").toString());
        textView2.setText(((Map) this.items.get(i)).get("grade").toString());
        textView3.setText(((Map) this.items.get(i)).get("time").toString());
        textView4.setText(((Map) this.items.get(i)).get("description").toString());
        textView5.setText(new StringBuilder(String.valueOf(((Map) this.items.get(i)).get("price").toString())).append("学分").toString());
        textView6.setText(new StringBuilder(String.valueOf(((Map) this.items.get(i)).get("purchaseNO").toString())).append("人购买").toString());
        textView7.setText(((Map) this.items.get(i)).get("name").toString());
        textView8.setText(((Map) this.items.get(i)).get("purchase").toString());
        new TaskStarter(new StringBuilder("http://www.homework.example/homework/photos/").append(((Map) this.items.get(i)).get("imageName").toString().replace("/", "/m_")).toString());
        TaskStarter.start2(new HomeworkImageCallback(this, imageView));
        return view;
    }
}
