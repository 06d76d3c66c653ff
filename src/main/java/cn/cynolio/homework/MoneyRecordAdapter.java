/*
 * Feeds the account screen's money-record list. Each row shows one map's time, userID and type,
 * and its money amount with 元 appended. The list comes from setItems, and recycled rows are fully
 * rewritten on every getView call.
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

public final class MoneyRecordAdapter extends BaseAdapter {

    private Context context;
    final AccountFragment fragment;
    private LayoutInflater inflater;
    /**
     * Null until setItems is called. getCount reads it, so the list must be set before the
     * ListView first asks for its count.
     */
    private List items = null;

    public MoneyRecordAdapter(AccountFragment fragment, Context context) {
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
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.account_item, null);
        }
        TextView time = (TextView) convertView.findViewById(R.id.time_textview);
        TextView userId = (TextView) convertView.findViewById(R.id.user_id_textview);
        TextView type = (TextView) convertView.findViewById(R.id.type_textview);
        TextView money = (TextView) convertView.findViewById(R.id.money_textview);
        // Each map needs time, userID, type and money, or toString throws.
        time.setText(((Map) this.items.get(position)).get("time").toString());
        userId.setText(((Map) this.items.get(position)).get("userID").toString());
        type.setText(((Map) this.items.get(position)).get("type").toString());
        // A money value of 12.5 is shown as "12.5元".
        money.setText(new StringBuilder(String.valueOf(((Map) this.items.get(position)).get("money").toString())).append("元").toString());
        return convertView;
    }
}
