/*
 * Shows a fixed map view of one preset point with a red marker, under a title bar and above
 * address, phone, bus and subway text filled from string resources, all inside a scroll view. The
 * MapView receives each lifecycle call of the activity, and its onCreate runs before getMap is
 * used. While a finger is on the map, the surrounding ScrollView is kept from intercepting the
 * touch, so pinch zoom works inside the scroll.
 */
package com.telvolia.android.luhe.activity.index;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.activity.BaseActivity;
import com.telvolia.android.luhe.view.titleview.TitleView;

/**
 * [地图类]
 */
public class HospitalMapActivity extends BaseActivity implements AMap.OnMapTouchListener{
	private AMap aMap;
	private MapView mapView;
	private ScrollView mScrollView;
	private TextView tvAddress;
	private TextView tvPhoneNumber;
	private TextView tvBus;
	private TextView tvSubway;
    private TitleView tvTitle;
	private UiSettings mUiSettings;
	/**
	 * Static, and read by LUHE when the class loads, so the camera target and the marker position
	 * are the same point.
	 */
	private static LatLng hospitalLatLng = new LatLng(39.901432,116.659001);

	static final CameraPosition LUHE = new CameraPosition.Builder().target(hospitalLatLng).zoom(15).bearing(0).tilt(0).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospital_map);
		mapView = (MapView) findViewById(R.id.iv_activity_hospital_map);
		// The map view needs this call before getMap in init, and it restores its own state from
		// the bundle passed here.
		mapView.onCreate(savedInstanceState);
		mScrollView =(ScrollView) findViewById(R.id.sc_activity_hospital_map);
		init();
		setText();
	}

	private void setText() {
		tvAddress =(TextView) findViewById(R.id.tv_activity_hospital_address);
		tvPhoneNumber =(TextView) findViewById(R.id.tv_activity_hospital_phonenumber);
		tvBus =(TextView) findViewById(R.id.tv_activity_hospital_bus);
		tvSubway =(TextView) findViewById(R.id.tv_activity_hospital_subway);
		tvAddress.setText(R.string.text_hospital_address);
		// Only the phone line gets a literal prefix; the other lines show the resource text as it
		// is.
		tvPhoneNumber.setText("电话："+getResources().getText(R.string.text_hospital_phonenumber));
		tvBus.setText(getResources().getText(R.string.text_hospital_bus));
		tvSubway.setText(getResources().getText(R.string.text_hospital_subway));
	}

	private void init() {
        //初始标题栏
        tvTitle = (TitleView) findViewById(R.id.tv_activity_hospital_map_title);
        tvTitle.setTitleName("潞河地图");
        tvTitle.setTitleClickListener(new TitleView.OnCommonTitleClickListener() {
            @Override
            public void onCommonTitleClick(int buttonType) {
                switch (buttonType){
                    case TitleView.COMMON_TITLE_LEFT:
                        finish();
                        break;
                }
            }
        });
        tvTitle.setTitleLeftImage(R.drawable.titleview_left);
		// aMap is null only on first setup, so the touch listener, camera and marker are applied
		// once per activity instance.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMapTouchListener(this);
			setUpMap();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		mUiSettings = aMap.getUiSettings();
		mUiSettings.setZoomGesturesEnabled(true);
		// Panning is turned off and the zoom buttons are hidden, which leaves pinch zoom as the
		// only way to change the view set by LUHE.
		mUiSettings.setScrollGesturesEnabled(false);
		mUiSettings.setZoomControlsEnabled(false);
		CameraUpdate update = CameraUpdateFactory
				.newCameraPosition(LUHE);
		aMap.moveCamera(update);
		aMap.addMarker(new MarkerOptions()
				.position(hospitalLatLng)
				.icon(BitmapDescriptorFactory
						.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		
	}

	@Override
	public void onTouch(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Down and move events tell the scroll view not to steal the gesture, and ACTION_UP
			// hands control back. Any other action leaves the current setting in place.
			mScrollView.requestDisallowInterceptTouchEvent(true);
			break;

		case MotionEvent.ACTION_UP:
			mScrollView.requestDisallowInterceptTouchEvent(false);
			break;

		}
		
	}

}
