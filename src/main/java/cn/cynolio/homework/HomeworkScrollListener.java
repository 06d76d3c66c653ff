package cn.cynolio.homework;

import android.widget.AbsListView;

import java.util.Map;

final class HomeworkScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final HomeworkListFragment2 homeworkFragment;

    HomeworkScrollListener(HomeworkListFragment2 homeworklistfragment2)
    {
        super();
        homeworkFragment = homeworklistfragment2;
    }

    // Loads the next page once the last item becomes visible
    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        if(k > 0 && i + j == k && !homeworkFragment.loading)
        {
            homeworkFragment.lastId = ((Map)homeworkFragment.items.get(k - 1)).get("ID").toString();
            (new LoadHomeworkTask(this)).execute(new Void[0]);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }

}
