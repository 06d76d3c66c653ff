/*
 * Handles a tap on a homework row. It reads the row's description and imageName from the item map
 * at the tapped position, then starts the large_pic activity with imageName as an extra.
 */
package cn.cynolio.homework;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Map;

final class HomeworkItemClickListener2
    implements android.widget.AdapterView.OnItemClickListener
{
    final HomeworkListFragment2 homeworkFragment;

    HomeworkItemClickListener2(HomeworkListFragment2 fragment)
    {
        super();
        homeworkFragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // position indexes items directly. Each map comes from LoadHomeworkTask, which copies its
        // values straight from the JSON fields, so toString() is called on whatever the server
        // sent.
        String description = ((Map)homeworkFragment.items.get(position)).get("description").toString();
        String imageName = ((Map)homeworkFragment.items.get(position)).get("imageName").toString();
        ((TextView)LayoutInflater.from(homeworkFragment.getActivity()).inflate(R.layout.user_dialog_homework_purchase, null).findViewById(R.id.user_tv_description_promopt)).setText((new StringBuilder("    ")).append(description).toString());
        // The started activity receives only the image name.
        Intent intent = new Intent();
        intent.setClass(homeworkFragment.getActivity(), large_pic.class);
        intent.putExtra("imageName", imageName);
        homeworkFragment.startActivity(intent);
    }
}
