// Stands in for the Baidu search SDK's place detail result (never produced by the stand-in search).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
