/*
 * Replaces the content frame with an EmptyFragment and pushes a back-stack entry, using
 * CacheCleanFragment's shared transaction from onCreateView.
 */
package cn.cynolio.homework;

import android.view.View;

final class OpenEmptyFragmentClickListener
    implements android.view.View.OnClickListener
{

    final CacheCleanFragment cacheFragment;

    OpenEmptyFragmentClickListener(CacheCleanFragment fragment)
    {
        super();
        cacheFragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        cacheFragment.transaction.replace(R.id.home_content_frame, new EmptyFragment());
        cacheFragment.transaction.addToBackStack(null);
        cacheFragment.transaction.commit();
    }
}
