/*
 * Screen for the aftermarket car devices: an auto-looping ad carousel on top and a device list
 * below. The ads and the device list come from two separate GET requests that are started together
 * and can finish in either order. Each fills its own list and refreshes its own view. Tapping a
 * row opens GoodsShowXQActivity with that item's detail URL and id.
 */
package cn.mitarel.aijia.ac;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.GoodsShowEntity;
import cn.mitarel.aijia.entity.GoodsShowImageEntity;
import cn.mitarel.aijia.entity.GoodsShowParams;
import cn.mitarel.aijia.entity.IMParams;
import cn.mitarel.aijia.entity.res.AdsResponse;
import cn.mitarel.aijia.entity.res.GoodsResponse2;
import cn.mitarel.aijia.widget.CyclicViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 后装车联：广告轮播和设备列表，点击设备进入商品详情
 */
public class GoodsShowActivity1 extends BaseActivity {

	private CyclicViewPager adv_pager;
	private ListView lv_show;
	private GoodsAdapter mAdapter;
	/**
	 * Backs both GoodsAdapter and the click handler, so row positions index straight into it.
	 */
	private List<GoodsShowEntity> mDatas = new ArrayList<GoodsShowEntity>();
	/**
	 * Filled only by getImages and read by ImageAdapter through a modulo.
	 */
	private List<GoodsShowImageEntity> images = new ArrayList<GoodsShowImageEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_goods_show, getResources().getString(R.string.goods_show_title), null);
		adv_pager = (CyclicViewPager) findViewById(R.id.adv_pager);
		lv_show = (ListView) findViewById(R.id.lv_show);
		mAdapter = new GoodsAdapter();
		lv_show.setAdapter(mAdapter);
		lv_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoodsShowEntity item = mDatas.get(position);
				Intent i = new Intent(getApplicationContext(), GoodsShowXQActivity.class);
				// These keys, "Url" and "IMid", are the ones GoodsShowXQActivity reads.
				i.putExtra("Url", item.Detail);
				i.putExtra("IMid", item.ID);
				startActivity(i);
			}
		});
		getImages();
		getData();
	}

	/**
	 * 广告图
	 */
	private void getImages() {
		x.http().get(new IMParams(), new Callback.CommonCallback<AdsResponse>() {
			@Override
			public void onSuccess(AdsResponse result) {
				// An empty or missing ad list leaves the pager without an adapter, so no carousel
				// is shown.
				if (result != null && result.Result != null && result.Result.length > 0) {
					// Clearing first keeps the image list equal to the latest response.
					images.clear();
					for (int i = 0; i < result.Result.length; i++) {
						GoodsShowImageEntity item = new GoodsShowImageEntity();
						item.id = result.Result[i].ID;
						item.ImageUrl = result.Result[i].ImageUrl;
						item.Content = result.Result[i].Content;
						item.Type = result.Result[i].Type;
						images.add(item);
					}
					// The real image count goes with the adapter, whose own count can be
					// Integer.MAX_VALUE.
					adv_pager.setView(new ImageAdapter(), images.size(), CyclicViewPager.Position.CENTER, null, 5000);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 设备列表
	 */
	private void getData() {
		GoodsShowParams params = new GoodsShowParams();
		// The device list is filtered by the same string resource used as the screen title.
		params.tagName = getResources().getString(R.string.goods_show_title);
		// Only the first page of 20 is ever requested; there is no paging on this screen.
		params.page = 1;
		params.pageSize = 20;
		x.http().get(params, new Callback.CommonCallback<GoodsResponse2>() {
			@Override
			public void onSuccess(GoodsResponse2 result) {
				if (result != null && result.Result != null) {
					// The list is rebuilt from scratch on every success, so the rows always match
					// the latest response.
					mDatas.clear();
					for (int i = 0; i < result.Result.Items.length; i++) {
						GoodsShowEntity item = new GoodsShowEntity();
						item.ID = result.Result.Items[i].ID;
						item.Name = result.Result.Items[i].Name;
						item.Summary = result.Result.Items[i].Summary;
						item.Detail = result.Result.Items[i].Detail;
						item.Image = result.Result.Items[i].Image;
						item.Price = result.Result.Items[i].Price;
						mDatas.add(item);
					}
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the carousel's automatic paging when the screen is destroyed.
		adv_pager.stopLoop();
	}

	/** 轮播图：页数足够多，循环显示 */
	private class ImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// With two or more images the count is effectively endless, so swiping never reaches
			// an end; with zero or one image it is the real count and nothing cycles.
			return images.size() > 1 ? Integer.MAX_VALUE : images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(GoodsShowActivity1.this);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// position % size maps the large page index back to an image; with 3 images, page 7
			// shows image 1.
			x.image().bind(iv, images.get(position % images.size()).ImageUrl);
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page view is removed from the container when the pager drops it, so only nearby
			// pages stay attached.
			container.removeView((View) object);
		}
	}

	/** 设备行：图片、名称、简介 */
	private class GoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and every field is set again below, so a reused row never
			// keeps an earlier item's text or image.
			if (convertView == null) {
				convertView = LayoutInflater.from(GoodsShowActivity1.this).inflate(R.layout.listview_goods_show, null);
			}
			GoodsShowEntity item = mDatas.get(position);
			((TextView) convertView.findViewById(R.id.tv_show_title)).setText(item.Name);
			((TextView) convertView.findViewById(R.id.tv_show_jieshao)).setText(item.Summary);
			x.image().bind((ImageView) convertView.findViewById(R.id.iv_goods), item.Image);
			return convertView;
		}
	}
}
