/*
 * Feeds a ListView with balance records, one row per map in a list handed in through setItems,
 * showing each record's time, type and money amount with a currency suffix. The list is read again
 * on every call, so rows are added by growing that same list and then calling
 * notifyDataSetChanged. Row views are recycled by the list view.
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

public final class BalanceAdapter extends BaseAdapter {
    final BalanceFragment fragment;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setItems is called. getCount, getItem and getView all dereference it, so the
     * adapter must not be attached to a list view before then.
     */
    private List items = null;

    public BalanceAdapter(BalanceFragment fragment, Context context) {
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
        // Inflate only when no recycled row is offered. A recycled row still shows the previous
        // record's texts, so all three fields below are overwritten on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.record_item, null);
        }

        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView type = (TextView) convertView.findViewById(R.id.label);
        TextView money = (TextView) convertView.findViewById(R.id.money);

        // Each item must be a map holding "time", "type" and "money". A missing key yields null
        // here and throws on toString.
        time.setText(((Map) items.get(position)).get("time").toString());
        type.setText(((Map) items.get(position)).get("type").toString());
        money.setText(((Map) items.get(position)).get("money").toString() + "元");

        return convertView;
    }
}
