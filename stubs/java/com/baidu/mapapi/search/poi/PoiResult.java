// Stands in for the Baidu search SDK's search result: the total count and one page of places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
	private final int total;
	private final List<PoiInfo> page;

	PoiResult(int total, List<PoiInfo> page) {
		this.total = total;
		this.page = page;
	}

	public int getTotalPoiNum() {
		return total;
	}

	public List<PoiInfo> getAllPoi() {
		return page;
	}
}
