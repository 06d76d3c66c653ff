package cn.cynolio.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class MoneyRecordAdapter extends BaseAdapter {

    private Context context;
    final AccountFragment fragment;
    private LayoutInflater inflater;
    private List items = null;

    public MoneyRecordAdapter(AccountFragment accountFragment, Context context2) {
        this.fragment = accountFragment;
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
            view = this.inflater.inflate(R.layout.account_item, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.time_textview);
        TextView textView2 = (TextView) view.findViewById(R.id.user_id_textview);
        TextView textView3 = (TextView) view.findViewById(R.id.type_textview);
        TextView textView4 = (TextView) view.findViewById(R.id.money_textview);
        textView.setText(((Map) this.items.get(i)).get("time").toString());
        textView2.setText(((Map) this.items.get(i)).get("userID").toString());
        textView3.setText(((Map) this.items.get(i)).get("type").toString());
        textView4.setText(new StringBuilder(String.valueOf(((Map) this.items.get(i)).get("money").toString())).append("元").toString());
        return view;
    }
}
