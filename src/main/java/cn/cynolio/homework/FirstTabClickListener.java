/*
 * Opens BalanceFragment2 in home_content_frame when the balance tab is clicked, using the account
 * fragment's shared transaction.
 */
package cn.cynolio.homework;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
    final AccountFragment fragment;

    FirstTabClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        this.fragment.transaction.replace(R.id.home_content_frame, new BalanceFragment2());
        // Putting the replace on the back stack lets Back undo it.
        this.fragment.transaction.addToBackStack(null);
        this.fragment.transaction.commit();
    }
}
