/*
 * Inflates fragment_placeholder with no parent, keeps a reference in view and returns it; it does
 * nothing more.
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class PlaceholderFragment extends Fragment {
	private View view;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_placeholder, null);
		return view;
	}
	
}
