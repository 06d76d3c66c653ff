/*
 * Opens HomeworkListFragment2 from the profile's user_my_ask count.
 * OpenHomeworkFragmentClickListener does the same for the wodezuoye row.
 */
package cn.cynolio.homework;

import android.view.View;

final class OpenHomeworkFragmentAltClickListener
    implements android.view.View.OnClickListener
{

    final ProfileFragment profileFragment;

    OpenHomeworkFragmentAltClickListener(ProfileFragment fragment)
    {
        super();
        profileFragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        profileFragment.fragmentManager = profileFragment.getFragmentManager();
        // Begun anew per click and stored on the fragment, because a committed transaction cannot
        // be committed again.
        profileFragment.transaction = profileFragment.fragmentManager.beginTransaction();
        profileFragment.transaction.replace(R.id.home_content_frame, new HomeworkListFragment2());
        profileFragment.transaction.addToBackStack(null);
        profileFragment.transaction.commit();
    }
}
