package cn.cynolio.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class CreditAdapter extends BaseAdapter {
    final CreditFragment fragment;
    private Context context;
    private LayoutInflater inflater;
    private List items = null;

    public CreditAdapter(CreditFragment fragment, Context c) {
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
        TextView qudao = (TextView) view.findViewById(R.id.label);
        TextView xuefen = (TextView) view.findViewById(R.id.money);

        time.setText(((Map) items.get(i)).get("time").toString());
        qudao.setText(((Map) items.get(i)).get("qudao").toString());
        xuefen.setText(((Map) items.get(i)).get("xuefen").toString() + "学分");

        return view;
    }
}
