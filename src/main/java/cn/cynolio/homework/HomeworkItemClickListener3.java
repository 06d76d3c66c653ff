package cn.cynolio.homework;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Map;

final class HomeworkItemClickListener3 implements AdapterView.OnItemClickListener {

    final AllHomeworkFragment fragment;

    HomeworkItemClickListener3(AllHomeworkFragment allHomeworkFragment) {
        this.fragment = allHomeworkFragment;
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        String obj = ((Map) this.fragment.items.get(i)).get("purchase").toString();
        String obj2 = ((Map) this.fragment.items.get(i)).get("description").toString();
        String obj3 = ((Map) this.fragment.items.get(i)).get("price").toString();
        String obj4 = ((Map) this.fragment.items.get(i)).get("ID").toString();
        String obj5 = ((Map) this.fragment.items.get(i)).get("imageName").toString();
        View inflate = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.purchase_dialog, null);
        ((TextView) inflate.findViewById(R.id.dialog_textview)).setText(new StringBuilder("    ").append(obj2).toString());
        if (obj.equalsIgnoreCase("立即购买")) {
            new AlertDialog.Builder(this.fragment.getActivity()).setTitle("用学分购买后方可查看大图").setView(inflate).setPositiveButton("购买", new PurchaseDialogClickListener(this, obj3, obj4, i)).setNegativeButton("取消", null).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.fragment.getActivity(), large_pic.class);
        intent.putExtra("imageName", obj5);
        this.fragment.startActivity(intent);
    }
}
