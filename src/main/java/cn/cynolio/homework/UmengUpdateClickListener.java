/*
 * Hands the hosting activity to UmengUpdateAgent.update when the update row is tapped; any check
 * or prompt happens inside that library.
 */
package cn.cynolio.homework;

import android.view.View;

final class UmengUpdateClickListener
    implements android.view.View.OnClickListener
{

    final CacheCleanFragment cacheFragment;

    UmengUpdateClickListener(CacheCleanFragment fragment)
    {
        super();
        cacheFragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        com.umeng.update.UmengUpdateAgent.update(cacheFragment.getActivity());
    }
}
