/*
 * Reacts to nearby school searches. A real search error ends the flow with a toast. Eight results
 * or fewer, including none, trigger a wider repeat search, and this callback runs again with the
 * new result. With nine or more results, up to twenty names go into a pick dialog whose
 * SchoolPickClickListener saves the chosen one. The shared radiusStep, index, coordinates and
 * dialog all live on owner.owner.
 */
package cn.cynolio.homework;

import android.app.AlertDialog;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;

final class SchoolPoiListener implements OnGetPoiSearchResultListener
{
	final LocationReceiver owner;
	
	SchoolPoiListener(LocationReceiver locationReceiver)
	{
		owner=locationReceiver;
	}

	// 当获取poi详情结果后进行的操作
	@Override
	public final void onGetPoiDetailResult(final PoiDetailResult poiDetailResult)
	{
	}

	// 当获取全部poi结果后进行的操作
	@Override
	public final void onGetPoiResult(final PoiResult poiResult)
	{
		// 搜索出错（如没有网络）时不再扩大半径重搜，告知用户
		if (poiResult.error != SearchResult.ERRORNO.NO_ERROR && poiResult.error != SearchResult.ERRORNO.RESULT_NOT_FOUND)
		{
			// Only errors other than RESULT_NOT_FOUND stop here; an empty result falls through to
			// the retry below.
			Toast.makeText(this.owner.owner.getActivity(), "搜索周边学校失败，请检查网络后重试！", Toast.LENGTH_LONG).show();
			// Dismissed here because this path starts no new search, so nothing else in this
			// listener would close the dialog.
			this.owner.owner.progressDialog.dismiss();
			return;
		}
		// 结果太少时扩大搜索半径重新搜索
		if (poiResult.getTotalPoiNum() <= 8)
		{
			// radiusStep rises by one per retry, so from 0 the repeat searches use 500, 1000, 1500
			// metres and so on. Each uses schoolType as keyword and owner.owner's latitude and
			// longitude as centre.
			this.owner.owner.radiusStep++;
			final PoiNearbySearchOption option = new PoiNearbySearchOption();
			option.keyword(this.owner.owner.schoolType);
			option.location(new LatLng(this.owner.owner.latitude, this.owner.owner.longitude));
			option.radius(this.owner.owner.radiusStep * 500);
			option.pageNum(0);
			option.pageCapacity(20);
			// The result comes back into onGetPoiResult, so this method repeats until more than
			// eight schools are found or an error occurs.
			this.owner.owner.poiSearch.searchNearby(option);
		}
		else
		{
			// The cases below copy the first N names for a total N from 9 to 19, and the first 20
			// for any larger total; e.g. a total of 13 gives 13 names and 35 gives 20.
			String[] schools =
			{};
			if (poiResult.getTotalPoiNum() <= 8)
			{
				schools = new String[8];
				for (int i = 0; i < 8; i++)
				{
					schools[i] = poiResult.getAllPoi().get(i).name.toString();
				}
			}
			if (poiResult.getTotalPoiNum() == 9)
			{
				schools = new String[9];
				for (int i = 0; i < 9; i++)
				{
					schools[i] = poiResult.getAllPoi().get(i).name.toString();
				}
			}
			else if (poiResult.getTotalPoiNum() == 10)
			{
				schools = new String[10];
				for (int i = 0; i < 10; i++)
				{
					schools[i] = poiResult.getAllPoi().get(i).name.toString();
				}
			}
			else if (poiResult.getTotalPoiNum() == 11)
			{
				schools = new String[11];
				for (int i = 0; i < 11; i++)
				{
					schools[i] = poiResult.getAllPoi().get(i).name.toString();
				}
			}
			else if (poiResult.getTotalPoiNum() == 12)
			{
				schools = new String[12];
				for (int i = 0; i < 12; i++)
				{
					schools[i] = poiResult.getAllPoi().get(i).name.toString();
				}
			}
			else if (poiResult.getTotalPoiNum() == 13)
			{
				schools = new String[13];
				for (int i = 0; i < 13; i++)
				{
					schools[i] = poiResult.getAllPoi().get(i).name.toString();
				}
			}
			else if (poiResult.getTotalPoiNum() == 14)
			{
				schools = new String[14];
				for (int i = 0; i < 14; i++)
				{
					schools[i] = poiResult.getAllPoi().get(i).name.toString();
				}
			}
			else if (poiResult.getTotalPoiNum() == 15)
			{
				schools = new String[15];
				for (int i = 0; i < 15; i++)
				{
					schools[i] = poiResult.getAllPoi().get(i).name.toString();
				}
			}
			else if (poiResult.getTotalPoiNum() == 16)
			{
				schools = new String[16];
				for (int i = 0; i < 16; i++)
				{
					schools[i] = poiResult.getAllPoi().get(i).name.toString();
				}
			}
			else if (poiResult.getTotalPoiNum() == 17)
			{
				schools = new String[17];
				for (int i = 0; i < 17; i++)
				{
					schools[i] = poiResult.getAllPoi().get(i).name.toString();
				}
			}
			else if (poiResult.getTotalPoiNum() == 18)
			{
				schools = new String[18];
				for (int i = 0; i < 18; i++)
				{
					schools[i] = poiResult.getAllPoi().get(i).name.toString();
				}
			}
			else if (poiResult.getTotalPoiNum() == 19)
			{
				schools = new String[19];
				for (int i = 0; i < 19; i++)
				{
					schools[i] = poiResult.getAllPoi().get(i).name.toString();
				}
			}
			else if (poiResult.getTotalPoiNum() >= 20)
			{
				// Twenty is also the page capacity the retry search requests, so larger totals are
				// capped to one page of names.
				schools = new String[20];
				for (int i = 0; i < 20; i++)
				{
					schools[i] = poiResult.getAllPoi().get(i).name.toString();
				}
			}
			
			// Only the variable numbered by the current index holds the list, with 14 covering
			// every index of 14 or more; e.g. index 2 fills schoolOptions2 and leaves the other
			// fourteen null.
			final String[] schoolOptions0 = this.owner.owner.index == 0 ? schools : null;
			final String[] schoolOptions1 = this.owner.owner.index == 1 ? schools : null;
			final String[] schoolOptions2 = this.owner.owner.index == 2 ? schools : null;
			final String[] schoolOptions3 = this.owner.owner.index == 3 ? schools : null;
			final String[] schoolOptions4 = this.owner.owner.index == 4 ? schools : null;
			final String[] schoolOptions5 = this.owner.owner.index == 5 ? schools : null;
			final String[] schoolOptions6 = this.owner.owner.index == 6 ? schools : null;
			final String[] schoolOptions7 = this.owner.owner.index == 7 ? schools : null;
			final String[] schoolOptions8 = this.owner.owner.index == 8 ? schools : null;
			final String[] schoolOptions9 = this.owner.owner.index == 9 ? schools : null;
			final String[] schoolOptions10 = this.owner.owner.index == 10 ? schools : null;
			final String[] schoolOptions11 = this.owner.owner.index == 11 ? schools : null;
			final String[] schoolOptions12 = this.owner.owner.index == 12 ? schools : null;
			final String[] schoolOptions13 = this.owner.owner.index == 13 ? schools : null;
			final String[] schoolOptions14 = this.owner.owner.index >= 14 ? schools : null;
			// The dialog items and the listener's array share the same order, so the tapped
			// position maps straight back to a name.
			new AlertDialog.Builder(this.owner.owner.getActivity()).setTitle("请选择您的学校").setItems(schools,
			        new SchoolPickClickListener(this, schoolOptions0, schoolOptions1, schoolOptions2, schoolOptions3, schoolOptions4, schoolOptions5, schoolOptions6, schoolOptions7,
			                schoolOptions8, schoolOptions9, schoolOptions10, schoolOptions11, schoolOptions12, schoolOptions13, schoolOptions14)).show();
			
			// The toast reports the real total up to 20 and says 20 beyond that; e.g. radiusStep 3
			// with 35 results reads 1500 metres and 20 schools.
			if (poiResult.getTotalPoiNum() <= 20)
			{
				Toast.makeText(this.owner.owner.getActivity(), "周边" + this.owner.owner.radiusStep * 500 + "米内共有" + poiResult.getTotalPoiNum() + "所" + this.owner.owner.schoolType, Toast.LENGTH_LONG)
				        .show();
			}
			else
			{
				Toast.makeText(this.owner.owner.getActivity(), "周边" + this.owner.owner.radiusStep * 500 + "米内共有20所" + this.owner.owner.schoolType, Toast.LENGTH_LONG).show();
			}
			// In this listener the progress dialog closes only when a list is shown or an error
			// stops the search, so it stays up through every widening retry.
			this.owner.owner.progressDialog.dismiss();
			
		}
	}
}
