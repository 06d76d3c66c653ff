/*
 * Shows a paged list of homework entries. onCreateView builds the list and an adapter over items,
 * fires LoadMyHomeworkTask for the first page, and installs HomeworkScrollListener. That listener
 * starts LoadHomeworkTask whenever the last row shows and loading is false. items, lastId and
 * loading are package-visible so those classes can share them.
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public final class HomeworkListFragment2 extends Fragment
{
    private View rootView;
    LinearLayout loadingView;
    ListView listView;
    /**
     * True while a page request is running or after a page came back empty; while it is true the
     * scroll listener requests nothing.
     */
    boolean loading;
    MyHomeworkAdapter adapter;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    /**
     * Set from the last item's ID before each next-page request and sent as the ID query
     * parameter; starts as "0".
     */
    String lastId;
    String lastResponse;
    /**
     * One Map per row, keyed by the JSON field names LoadHomeworkTask copies; a raw List, so every
     * read casts.
     */
    List items;
    ProgressDialog progressDialog;

    public HomeworkListFragment2()
    {
        loading = false;
        lastId = "0";
    }
    /**
     * Returns a BitmapDrawable's own bitmap. A NinePatchDrawable is drawn at its intrinsic size
     * into a new bitmap. Any other type, or null, gives null. Opaque patches use RGB_565 at 2
     * bytes per pixel instead of 4, so a 100x40 patch takes 8000 bytes rather than 16000.
     */
    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        Bitmap bitmap = null;
        if(drawable instanceof BitmapDrawable)
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        else
        if(drawable instanceof NinePatchDrawable)
        {
            Bitmap bitmap1 = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() == PixelFormat.OPAQUE ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap1);
            // Bounds must be set because draw() paints only within them.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            bitmap = bitmap1;
        }
        return bitmap;
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap)
    {
        return new BitmapDrawable(bitmap);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.myhomeworklist, null);
        fragmentManager = getFragmentManager();
        transaction = fragmentManager.beginTransaction();
        items = new ArrayList();
        loadingView = (LinearLayout)rootView.findViewById(R.id.ll_main_progress);
        listView = (ListView)rootView.findViewById(R.id.listView2);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("\u6B63\u5728\u52A0\u8F7D\u6570\u636E\uFF0C\u8BF7\u7A0D\u540E...");
        progressDialog.setCanceledOnTouchOutside(false);

        adapter = new MyHomeworkAdapter(this, getActivity());
        (new LoadMyHomeworkTask(this)).execute(new String[] {
            "http://www.homework.example/index.php/tongji/myhomework"
        });
        listView.setOnScrollListener(new HomeworkScrollListener(this));
        listView.setOnItemClickListener(new HomeworkItemClickListener2(this));

        return rootView;
    }

    /**
     * Reads the device ID through the activity's TelephonyManager, so the fragment must be
     * attached when this is called.
     */
    static String getImei(HomeworkListFragment2 fragment)
    {
        return ((TelephonyManager)fragment.getActivity().getSystemService("phone")).getDeviceId();
    }
}
