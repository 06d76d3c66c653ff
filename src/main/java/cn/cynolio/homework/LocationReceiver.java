/*
 * Handles a location fix. It stores the coordinates on ProfileFragment2 and stops the location
 * client so the periodic scan ends. It then picks a school keyword from the grade shown on screen
 * and starts a nearby POI search whose results go to SchoolPoiListener. A null fix is ignored and
 * the client keeps running.
 */
package cn.cynolio.homework;

import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

public final class LocationReceiver implements BDLocationListener {

    final ProfileFragment2 owner;

    public LocationReceiver(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {

        if (location != null) {
            this.owner.latitude = location.getLatitude();
            this.owner.longitude = location.getLongitude();
            this.owner.locationClient.stop();

            TextView gradeView = (TextView) this.owner.rootView.findViewById(R.id.grade);
            // The grade is read from the on-screen text, so it is the last loaded or saved value.
            // An empty or unlisted grade falls through to the last branch.
            String grade = gradeView.getText().toString();
            if (grade.equalsIgnoreCase("一年级") || grade.equalsIgnoreCase("二年级")
                    || grade.equalsIgnoreCase("三年级") || grade.equalsIgnoreCase("四年级")
                    || grade.equalsIgnoreCase("五年级") || grade.equalsIgnoreCase("六年级")) {
                this.owner.schoolType = "小学";
            } else if (grade.equalsIgnoreCase("初一") || grade.equalsIgnoreCase("初二")
                    || grade.equalsIgnoreCase("初三") || grade.equalsIgnoreCase("高一")
                    || grade.equalsIgnoreCase("高二") || grade.equalsIgnoreCase("高三")) {
                this.owner.schoolType = "中学";
            } else {
                this.owner.schoolType = "大学";
            }

            SchoolPoiListener poiListener = new SchoolPoiListener(this);
            // A new PoiSearch replaces the fragment's previous one on every fix handled here.
            this.owner.poiSearch = PoiSearch.newInstance();
            this.owner.poiSearch.setOnGetPoiSearchResultListener(poiListener);
            PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
            nearbySearchOption.keyword(this.owner.schoolType);
            nearbySearchOption.location(new LatLng(location.getLatitude(), location.getLongitude()));
            nearbySearchOption.radius(500);
            // Only the first page of up to 20 matches within 500 m is requested; no later page is
            // fetched here.
            nearbySearchOption.pageNum(0);
            nearbySearchOption.pageCapacity(20);
            this.owner.poiSearch.searchNearby(nearbySearchOption);
        }

    }

}
