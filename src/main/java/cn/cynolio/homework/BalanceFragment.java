/*
 * Builds the balance screen: inflates its layout, creates the shared record list, progress dialog
 * and adapter, starts the first load in the background, then attaches a scroll listener that asks
 * for further pages. The fields are package-visible because the adapter, the scroll listener and
 * the page task read and write them directly. This fragment therefore holds the state that all of
 * them share.
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

final public class BalanceFragment extends Fragment {
    /**
     * One list shared by this fragment, the adapter and the page task; pages are appended to it
     * rather than replacing it.
     */
    List items;
    ListView listView;
    ProgressDialog progressDialog;
    BalanceAdapter adapter;
    LinearLayout loadingLayout;
    /**
     * True while a page request runs. The scroll listener checks it so that only one page is
     * fetched at a time.
     */
    boolean loading = false;
    /**
     * ID of the last shown record, sent with the next page request. It starts at "0" until the
     * scroll listener overwrites it.
     */
    String lastId = "0";
    /**
     * Raw body of the latest page reply. A bare "0" here tells the page task there is nothing more
     * to show.
     */
    String lastResponse;
    String IMEI;
    FragmentTransaction transaction;
    private View rootView;
    private FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_balance, null);
        fragmentManager = getFragmentManager();
        transaction = fragmentManager.beginTransaction();
        items = new ArrayList();
        IMEI = ((TelephonyManager) getActivity().getSystemService("phone")).getDeviceId();
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.loadingLayout);
        listView = (ListView) rootView.findViewById(R.id.list);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在加载数据，请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        adapter = new BalanceAdapter(this, getActivity());

        new BalanceLoadTask(this).execute("http://api.example/index.php/tongji/myyue");

        // Attached after the first load starts. Until that load fills the list, totalItemCount is
        // 0 and the listener does nothing.
        listView.setOnScrollListener(new BalanceScrollListener(this));

        return rootView;

    }
}
