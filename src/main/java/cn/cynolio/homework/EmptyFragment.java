/*
 * Placeholder fragment that only inflates the homework_empty layout and returns it, with no data
 * or listeners.
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 空占位页
 */
public final class EmptyFragment extends Fragment
{
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the layout attributes on the root are not applied against a
		// container.
		rootView = inflater.inflate(R.layout.homework_empty, null);
		return rootView;
	}
	
}
