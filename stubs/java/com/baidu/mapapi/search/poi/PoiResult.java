// Stands in for the Baidu search SDK's search result: how it ended, the total count and one page of places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
	private final int total;
	private final List<PoiInfo> page;

	PoiResult(int total, List<PoiInfo> page) {
		this.total = total;
		this.page = page;
		if (total == 0) {
			error = ERRORNO.RESULT_NOT_FOUND;
		}
	}

	public int getTotalPoiNum() {
		return total;
	}

	public List<PoiInfo> getAllPoi() {
		return page;
	}
}
