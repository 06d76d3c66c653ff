// Stands in for the Baidu search SDK's place entry (name only).
package com.baidu.mapapi.search.core;

public class PoiInfo {
	public String name;
}
