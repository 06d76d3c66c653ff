/*
 * Feeds a ListView with withdrawal records, one row per map in a list handed in through setItems.
 * Each row shows the record's time, its "zhanghu" value, its money amount with a currency suffix
 * and its "shenhe" value. The list is read again on every call, so rows are added by growing that
 * list and calling notifyDataSetChanged.
 */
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
    /**
     * Null until setItems is called. getCount, getItem and getView dereference it, so setItems
     * must come first.
     */
    private List items = null;

    public WithdrawAdapter(WithdrawFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no recycled row is offered. A recycled row still holds the old
        // record's texts, so all four fields below are overwritten.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.withdraw_item, null);
        }

        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView zhanghu = (TextView) convertView.findViewById(R.id.label);
        TextView money = (TextView) convertView.findViewById(R.id.money);
        TextView shenhe = (TextView) convertView.findViewById(R.id.shenhe);

        // Items must be maps holding "time", "zhanghu", "money" and "shenhe". A missing key gives
        // null and throws on toString.
        time.setText(((Map) items.get(position)).get("time").toString());
        zhanghu.setText(((Map) items.get(position)).get("zhanghu").toString());
        money.setText(((Map) items.get(position)).get("money").toString() + "元");
        shenhe.setText(((Map) items.get(position)).get("shenhe").toString());

        return convertView;
    }
}
