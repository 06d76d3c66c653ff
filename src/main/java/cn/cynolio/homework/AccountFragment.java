/*
 * Builds the account screen. It inflates the layout, starts a MoneyRecordTask for the first page
 * of money records and a SummaryRequestThread for the withdrawal totals, and wires up the list's
 * scroll listener and four tab listeners. The record list pages through HomeworkScrollListener2
 * and LoadMoreHomeworkTask, which share items, lastId, loading and lastResponse on this fragment.
 * The totals come back through handler, which fills the four summary TextViews. Each tab listener
 * reads transaction when clicked and swaps another fragment into home_content_frame.
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AccountFragment extends Fragment {
    MoneyRecordAdapter adapter;
    private View contentView;
    private FragmentManager fragmentManager;
    ListView listView;
    LinearLayout loadingView;
    /**
     * True while a page fetch is running; the scroll listener starts no new fetch until it is
     * false again.
     */
    boolean loading = false;
    /**
     * Row maps that the paging tasks append to; the scroll listener reads the last one's ID, so
     * this list must match the rows the ListView shows.
     */
    List items;
    /**
     * Written by SummaryRequestThread on its own thread and then sent to handler.
     */
    Message message;
    TextView dianxinText;
    /**
     * ID of the last row shown, sent as the ID query parameter for the next page; it is "0" until
     * the first scroll fetch.
     */
    String lastId = "0";
    /**
     * Raw body of the latest successful page reply; LoadMoreHomeworkTask compares it to "0".
     */
    String lastResponse;
    TextView liantongText;
    TextView yingdongText;
    FragmentTransaction transaction;
    TextView qqText;
    Handler handler = new AccountSummaryHandler(this);
    ProgressDialog progressDialog;

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.account_layout, null);
        // Created before any task or listener runs, since they all read or append to this list.
        this.items = new ArrayList();
        this.loadingView = (LinearLayout) this.contentView.findViewById(R.id.loading_layout);
        this.listView = (ListView) this.contentView.findViewById(R.id.list_view_account);
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setMessage("正在加载数据，请稍后...");
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.adapter = new MoneyRecordAdapter(this, getActivity());
        new MoneyRecordTask(this).execute(new String[]{"http://www.homework.example/index.php/tongji/moneymingxi"});
        this.listView.setOnScrollListener(new HomeworkScrollListener2(this));
        this.yingdongText = (TextView) this.contentView.findViewById(R.id.text_yingdong);
        this.liantongText = (TextView) this.contentView.findViewById(R.id.text_liantong);
        this.dianxinText = (TextView) this.contentView.findViewById(R.id.text_dianxin);
        this.qqText = (TextView) this.contentView.findViewById(R.id.text_qq);
        HashMap params = new HashMap();
        // The device ID from the telephony service ("phone" is the TELEPHONY_SERVICE name) is sent
        // as IMEI with the summary request.
        params.put("IMEI", ((TelephonyManager) getActivity().getSystemService("phone")).getDeviceId());
        // Started only after the four summary TextViews are found, because the handler writes to
        // them when the reply arrives.
        new SummaryRequestThread(this, "http://www.homework.example/index.php/tongji/moneyhuizong", params).start();
        this.fragmentManager = getFragmentManager();
        // All four listeners read this one field when clicked, so every click uses whichever
        // transaction was assigned last below.
        this.transaction = this.fragmentManager.beginTransaction();
        this.contentView.findViewById(R.id.layout_balance).setOnClickListener(new FirstTabClickListener(this));
        this.fragmentManager = getFragmentManager();
        this.transaction = this.fragmentManager.beginTransaction();
        this.contentView.findViewById(R.id.layout_wallet).setOnClickListener(new SecondTabClickListener(this));
        this.fragmentManager = getFragmentManager();
        this.transaction = this.fragmentManager.beginTransaction();
        this.contentView.findViewById(R.id.layout_phonecredit).setOnClickListener(new ThirdTabClickListener(this));
        this.fragmentManager = getFragmentManager();
        this.transaction = this.fragmentManager.beginTransaction();
        this.contentView.findViewById(R.id.layout_qqcoin).setOnClickListener(new FourthTabClickListener(this));
        return this.contentView;
    }
}
