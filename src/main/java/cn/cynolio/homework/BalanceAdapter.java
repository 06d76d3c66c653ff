package cn.cynolio.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class BalanceAdapter extends BaseAdapter {
    final BalanceFragment fragment;
    private Context context;
    private LayoutInflater inflater;
    private List items = null;

    public BalanceAdapter(BalanceFragment fragment, Context c) {
        super();
        this.fragment = fragment;
        this.context = c;
        this.inflater = LayoutInflater.from(c);
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.record_item, null);
        }

        TextView time = (TextView) view.findViewById(R.id.time);
        TextView type = (TextView) view.findViewById(R.id.label);
        TextView money = (TextView) view.findViewById(R.id.money);

        time.setText(((Map) items.get(i)).get("time").toString());
        type.setText(((Map) items.get(i)).get("type").toString());
        money.setText(((Map) items.get(i)).get("money").toString() + "元");

        return view;
    }
}
