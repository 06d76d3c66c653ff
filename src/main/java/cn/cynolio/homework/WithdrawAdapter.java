package cn.cynolio.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class WithdrawAdapter extends BaseAdapter {
    final WithdrawFragment fragment;
    private Context context;
    private LayoutInflater inflater;
    private List items = null;

    public WithdrawAdapter(WithdrawFragment fragment, Context c) {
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
            view = inflater.inflate(R.layout.withdraw_item, null);
        }

        TextView time = (TextView) view.findViewById(R.id.time);
        TextView zhanghu = (TextView) view.findViewById(R.id.label);
        TextView money = (TextView) view.findViewById(R.id.money);
        TextView shenhe = (TextView) view.findViewById(R.id.shenhe);

        time.setText(((Map) items.get(i)).get("time").toString());
        zhanghu.setText(((Map) items.get(i)).get("zhanghu").toString());
        money.setText(((Map) items.get(i)).get("money").toString() + "元");
        shenhe.setText(((Map) items.get(i)).get("shenhe").toString());

        return view;
    }
}
