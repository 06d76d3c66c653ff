// Stands in for the Baidu location SDK's options; only the report interval (scan span) matters here.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;

	public void setLocationMode(LocationMode mode) {
	}

	/**
	 * Ignored in this stub, so coordinates come out as given in baidu.location whatever type is
	 * asked for, unlike the SDK, which converts them to this type.
	 */
	public void setCoorType(String type) {
	}

	public void setScanSpan(int millis) {
		scanSpan = millis;
	}

	public void setIsNeedAddress(boolean need) {
	}

	public void setNeedDeviceDirect(boolean need) {
	}
}
