package cn.cynolio.homework;

import android.view.View;

final class OpenFeedbackFragmentClickListener
    implements android.view.View.OnClickListener
{

    final CacheCleanFragment cacheFragment;

    OpenFeedbackFragmentClickListener(CacheCleanFragment cachecleanfragment)
    {
        super();
        cacheFragment = cachecleanfragment;
    }

    @Override
    public final void onClick(View view)
    {
        cacheFragment.transaction.replace(0x7f0b0001, new HomeworkListFragment());
        cacheFragment.transaction.addToBackStack(null);
        cacheFragment.transaction.commit();
    }
}
