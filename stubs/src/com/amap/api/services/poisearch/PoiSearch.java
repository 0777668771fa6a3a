/*
 * 替身（stand-in）：高德搜索 SDK 的周边（POI）搜索。地点搜索是高德的服务，无法获得：
 * 这里不查任何数据，只在搜索范围的中心四周（东、南、西、北）按固定距离报出以关键字命名的地点，
 * 让调用它的页面能运行；没有给出搜索范围时结果为空。在主线程上回调，成功码 1000。
 */
package com.amap.api.services.poisearch;

import java.util.ArrayList;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiSearch {

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);
	}

	/** 搜索条件：关键字、类别、城市，分页 */
	public static class Query {
		final String keyWord;
		int pageSize = 20;
		int pageNum;

		/**
		 * The category and city arguments are ignored, unlike AMap's search, which filters by
		 * them.
		 */
		public Query(String query, String ctgr, String city) {
			keyWord = query;
		}

		public void setPageSize(int size) {
			pageSize = size;
		}

		public void setPageNum(int num) {
			pageNum = num;
		}
	}

	/** 搜索范围：中心点与半径（米） */
	public static class SearchBound {
		final LatLonPoint center;
		final int radius;

		public SearchBound(LatLonPoint center, int radiusInMeters) {
			this.center = center;
			this.radius = radiusInMeters;
		}
	}

	private static final String[] SIDES = { "东", "南", "西", "北" };
	private static final double[][] OFFSETS = { { 0, 1 }, { -1, 0 }, { 0, -1 }, { 1, 0 } };

	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(new PoiResult(places()), 1000);
				}
			}
		});
	}

	/** 中心四周的地点：第 i 个在第 i 个方向上，距中心半径的 (i+1)/5 */
	private ArrayList<PoiItem> places() {
		ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		// Any page after the first comes back empty, and pageSize only caps the four made-up
		// places; AMap pages through real results.
		if (bound == null || query.pageNum > 0) {
			return pois;
		}
		for (int i = 0; i < SIDES.length && i < query.pageSize; i++) {
			double meters = bound.radius * (i + 1) / 5.0;
			double lat = bound.center.getLatitude() + OFFSETS[i][0] * meters / 111000;
			double lon = bound.center.getLongitude() + OFFSETS[i][1] * meters / (111000 * Math.cos(Math.toRadians(bound.center.getLatitude())));
			pois.add(new PoiItem(new LatLonPoint(lat, lon), SIDES[i] + "边的" + query.keyWord));
		}
		return pois;
	}
}
