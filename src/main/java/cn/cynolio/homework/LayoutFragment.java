/*
 * Shows the no_network layout; BalanceLoadTask puts it into content_frame when the server replies
 * "0".
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutFragment extends Fragment
{
  private View rootView;

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
this.rootView = inflater.inflate(R.layout.no_network, null);
    
    return rootView;
  }
  
 
}
