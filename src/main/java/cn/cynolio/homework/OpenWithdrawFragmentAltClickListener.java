/*
 * Opens BalanceFragment from the profile's user_my_post count. OpenWithdrawFragmentClickListener
 * does the same for the wodeyue row.
 */
package cn.cynolio.homework;

import android.view.View;

final class OpenWithdrawFragmentAltClickListener
    implements android.view.View.OnClickListener
{

    final ProfileFragment profileFragment;

    OpenWithdrawFragmentAltClickListener(ProfileFragment fragment)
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
        profileFragment.transaction.replace(R.id.home_content_frame, new BalanceFragment());
        profileFragment.transaction.addToBackStack(null);
        profileFragment.transaction.commit();
    }
}
