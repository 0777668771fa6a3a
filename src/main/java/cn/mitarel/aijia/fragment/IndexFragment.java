/*
 * Drives the home screen: it inflates the layout, starts a one-shot location fix, and loads three
 * server feeds through xUtils HTTP. Those feeds are the province/city tree, the banner ads and the
 * recommended items. Banners go into an endlessly paged ViewPager with a dot indicator and a timed
 * auto-advance, recommended items go into a ListView stretched to show every row, and taps on
 * feature tiles open their activities. A location fix stores the province, city and district names
 * in the App singleton, then looks up their IDs in a freshly fetched city tree. Call order
 * matters: onCreateView must set view before onActivityCreated runs initView, which must run
 * before addListener and the loaders because both use the fields initView fills.
 */
package cn.mitarel.aijia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.ac.ExampleXQActivity2;
import cn.mitarel.aijia.ac.GoodsShowXQActivity;
import cn.mitarel.aijia.ac.HelpActivity;
import cn.mitarel.aijia.ac.JiaYouZhanActivity;
import cn.mitarel.aijia.ac.KeepCarNewsActivity;
import cn.mitarel.aijia.ac.SelectCityActivity;
import cn.mitarel.aijia.ac.ShiShiLuKuangActivity;
import cn.mitarel.aijia.ac.SpecialSHActivity;
import cn.mitarel.aijia.ac.TingCheChangActivity;
import cn.mitarel.aijia.ac.WaitActivity;
import cn.mitarel.aijia.ac.WeiZhangChaXunActivity;
import cn.mitarel.aijia.ac.XiCheActivity;
import cn.mitarel.aijia.ac.YHJXQActivity;
import cn.mitarel.aijia.ac.zhinengchelian.ZhiNengInternetActivity2;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.emall.GoodsShowActivity;
import cn.mitarel.aijia.emall.O2OActivity;
import cn.mitarel.aijia.entity.BannerEntity;
import cn.mitarel.aijia.entity.RecommendEntity;
import cn.mitarel.aijia.entity.RecommendParams;
import cn.mitarel.aijia.entity.SelectCityParams;
import cn.mitarel.aijia.entity.res.AdResponse;
import cn.mitarel.aijia.entity.res.AddressResponse;
import cn.mitarel.aijia.entity.res.CitiesResponse;
import cn.mitarel.aijia.entity.res.ProvincesResponse;
import cn.mitarel.aijia.entity.res.RecommendResponse;
import cn.mitarel.aijia.entity.res.SaoMiaoResponse;
import cn.mitarel.aijia.entity.res.SelectCityResponse;
import cn.mitarel.aijia.httpRequst.Adparams;
import cn.mitarel.aijia.listener.BasePagerListener;
import cn.mitarel.aijia.tool.NetworkUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.tallalix.zxing.activity.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 首页Fragment
 */
@SuppressLint("InflateParams")
public class IndexFragment extends Fragment implements OnClickListener,AMapLocationListener{
	
	/**
	 * Header controls are looked up in the host activity's layout, not in this fragment's view, so
	 * they exist only if the activity layout holds those ids.
	 */
	private ImageView IVdingWei;
	private TextView TVchengShi;
	private ImageView IVshaoMiao;
	
	/**
	 * Feature tiles; every one is routed to this fragment's onClick by addListener.
	 */
	private RelativeLayout RLzhiNengHuLian;
	private RelativeLayout RLweiZhangChaXun;
	private RelativeLayout RLyangCheBaoDian;
	private RelativeLayout RLjiaYouZhan;
	private RelativeLayout RLtingCheChang;
	private RelativeLayout RLxiChe;
	private RelativeLayout RLjiuYuan;
	private RelativeLayout RLshiShiLuKuang;
	private RelativeLayout RLteYueShangHu;
	
	//高德地图的定位用到
	private AMapLocationClient mlocationClient;
	/**
	 * Rebuilt on every locationCity call, together with the client.
	 */
	private AMapLocationClientOption mLocationOption;
	
	/**
	 * Set from the city-tree response in initMapData and replaced on each successful load.
	 */
	private ProvincesResponse[] provinces;
	private AddressResponse[] selectedAreas;
	private CitiesResponse[] selectedCities;
	private SelectCityResponse selectCityResponse;
	/**
	 * Holds the recommended items from initRecommend, not the paged banners.
	 */
	private ListView bannerList;
	
	/**
	 * Root of the inflated layout; initView and setBannerIndicator search inside it.
	 */
	View view;
	private RecommendAdapter adapter;
	private RelativeLayout rl_shaomiao;
	private ViewPager viewPager;
	
	/**
	 * Shared by BannerAdapter, bannerListener and setBannerIndicator, which all take indexes
	 * modulo its size, so it must be non-empty whenever the pager adapter is set.
	 */
	private List<BannerEntity> bannerEntities = new ArrayList<BannerEntity>();
	/**
	 * Backs RecommendAdapter; cleared and refilled on each successful recommend response.
	 */
	private List<RecommendEntity> recommendEntities = new ArrayList<RecommendEntity>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	Bundle savedInstanceState) {
		try {			
			view = View.inflate(getActivity(), R.layout.index_fragment, null);
			// Location is requested only when a network is available; otherwise the toast is the
			// only feedback and the city label keeps its layout text.
			if(NetworkUtil.isNetworkAvailable(getActivity())){
				locationCity();
			}else{
				Toast.makeText(getActivity(), "当前无网络,请检查网络设置", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Re-enables auto-advance because onDestroyView clears the flag when the view is torn
		// down.
		isScroller = true;
		initView();
		addListener();
		// All three requests are skipped when offline, and nothing in this class retries them
		// later.
		if(NetworkUtil.isNetworkAvailable(getActivity())){
			initMapData();
			initBannersData();
			initRecommend();
		}else{
			Toast.makeText(getActivity(), "当前无网络,请检查网络设置", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * One image per row; tapping it opens a screen chosen by the item's Type.
	 */
	class RecommendAdapter extends BaseAdapter{

		LayoutInflater inflater;
		
		@Override
		public int getCount() {
			return recommendEntities.size();
		}

		@Override
		public Object getItem(int position) {
			return recommendEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			// Reuses the recycled row and its cached ImageView instead of inflating and searching
			// again.
			if(convertView == null){
				
				inflater = LayoutInflater.from(x.app());
				convertView = inflater.inflate(R.layout.recommend_list_cell, null);
				holder = new ViewHolder();
				holder.ivBanner = (ImageView) convertView.findViewById(R.id.imageView1);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			final RecommendEntity item = recommendEntities.get(position);
			// Loads the image asynchronously, cropped and fit-centered, with the launcher icon
			// shown while it loads.
			x.image().bind(holder.ivBanner,
					item.Image,
					new ImageOptions.Builder()
			        .setCrop(true)
			        .setImageScaleType(ScaleType.FIT_CENTER)
			        .setLoadingDrawableId(R.drawable.ic_launcher)
			        .build());
			
			// The listener is replaced on every bind, so a recycled row always acts on the item
			// now at this position.
			holder.ivBanner.setOnClickListener(new OnClickListener() {
				
				/**
				 * Type类型:</br>
				 * 0：等待页</br>
				 * 1：优惠券详情（Content为链接）</br>
				 * 2：单品详情（Content为“ID,链接”）</br>
				 * 3：商品展示（Content为ID）</br>
				 * 4：站内链接（Content为“ID,路径”）</br>
				 * 5：O2O服务（Content为分类ID）</br>
				 * @param v
				 */
				@Override
				public void onClick(View v) {
					
					// Dispatches on Type; any value outside 0 to 5 makes the tap do nothing.
					if(item.Type == 0){
						Intent intent = new Intent();
						intent.setClass(getActivity(), WaitActivity.class);
						getActivity().startActivity(intent);
					} else if(item.Type == 1){
						Intent intent = new Intent();
						intent.setClass(getActivity(), YHJXQActivity.class);
						intent.putExtra("title", "");
						intent.putExtra("url", item.Content);
						getActivity().startActivity(intent);
					} else if(item.Type == 2){
						// Content "ID,link" splits into an int id and a URL, e.g. "12,/p/x" gives
						// id 12 and url "/p/x". Without exactly one comma, id stays -1 and url
						// stays empty, and a non-numeric ID makes parseInt throw.
						String[] s = item.Content.split(",");
						int id = -1;
						String url = "";
						if(s.length == 2){
							id = Integer.parseInt(s[0]);
							url = s[1];
						}
						Intent intent = new Intent();
						intent.setClass(getActivity(), GoodsShowXQActivity.class);
						intent.putExtra("Url", url);
						intent.putExtra("IMid", id);
						getActivity().startActivity(intent);
					} else if(item.Type == 3){
						Intent intent = new Intent();
						intent.setClass(getActivity(), GoodsShowActivity.class);
						// Content must be a plain integer, or parseInt throws
						// NumberFormatException.
						intent.putExtra("id", Integer.parseInt(item.Content));
						startActivity(intent);
					} else if(item.Type == 4){
						// Only the path after the comma is used, appended to a fixed host; if
						// Content does not split into exactly two parts, the host alone is opened.
						String[] s = item.Content.split(",");
						String url = "";
						if(s.length == 2){
							Integer.parseInt(s[0]);
							url = s[1];
						}
						Intent intent = new Intent();
						intent.setClass(getActivity(), YHJXQActivity.class);
						intent.putExtra("title", "");
						intent.putExtra("url", "http://app.api.carhome.example"+url);
						getActivity().startActivity(intent);
					} else if(item.Type == 5){
						// Passes Content through unchanged as a String extra.
						String categoryId = item.Content;
						Intent intent = new Intent();
						intent.setClass(getActivity(), O2OActivity.class);
						intent.putExtra("categoryId", categoryId);
						getActivity().startActivity(intent);
					}
				}
			});
			return convertView;
		}
		
		class ViewHolder{
			ImageView ivBanner;
		}
	}
	
	
	
	private void initRecommend() {
		
		// The adapter is attached before the request, so the list starts empty and fills when the
		// response arrives.
		adapter = new RecommendAdapter();
		bannerList.setAdapter(adapter);
		
		RecommendParams recommendParams = new RecommendParams();
		x.http().get(recommendParams, new CommonCallback<RecommendResponse>() {
			
			@Override
			public void onSuccess(RecommendResponse result) {
				
				if(result != null){
					// Clearing before refilling keeps repeated successes from duplicating rows; an
					// empty result leaves the list empty.
					recommendEntities.clear();
					if(result.Result.length > 0){
						for(int i=0; i<result.Result.length; i++){
							RecommendEntity recommendEntity = new RecommendEntity();
							recommendEntity.ID = result.Result[i].ID;
							recommendEntity.Image = result.Result[i].Image;
							recommendEntity.Type = result.Result[i].Type;
							recommendEntity.Content = result.Result[i].Content;
							recommendEntities.add(recommendEntity);
						}
					}
					adapter.notifyDataSetChanged();
					// Sizes the list to the sum of its row heights so it shows every item without
					// scrolling itself.
					getBannerLVHeight();
					if (recommendEntities.size() > 1) {
						String url = recommendEntities.get(1).Content;
						Log.e("++++第二个推荐位的URL", String.valueOf(url));
					}
				}
			}
			
			// Builds a fresh row for each item, measures it with an unspecified spec, and adds up
			// the heights, e.g. three 200px rows give 600px. Divider heights are not included, and
			// the cast requires the ListView's parent to be a LinearLayout.
			private void getBannerLVHeight() {
				int totalHeight = 0;
			    for (int i = 0, len = adapter.getCount(); i < len; i++) {
			        // With a null convertView, getView inflates a new row and also binds its image
			        // and click listener, but these rows are only measured and never attached.
			        View listItem = adapter.getView(i, null, bannerList);
			        listItem.measure(0, 0);
			        totalHeight += listItem.getMeasuredHeight();
			    }
			    LayoutParams params = (LayoutParams) bannerList.getLayoutParams();
			    params.height = totalHeight;
			    bannerList.setLayoutParams(params);
			}
			
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// Shows a fixed message; the error itself is not shown or logged.
				Toast.makeText(x.app(), "onError \n", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onCancelled(CancelledException arg0) {
				
			}
		});
	}

	/**
	 * 获取轮播图片，并设置
	 * ImageUrl	图片地址
	 * Content  图片连接url
	 */
	private void initBannersData() {
		
		Adparams adparams = new Adparams();
		x.http().get(adparams, new CommonCallback<AdResponse>() {
			
			@Override
			public void onSuccess(AdResponse result) {
				
				if(result != null){
					// An empty result returns early and leaves the pager untouched, which avoids
					// the modulo by zero in BannerAdapter.
					if(result.Result.length > 0){
						bannerEntities.clear();
						for(int i=0; i<result.Result.length; i++){
							BannerEntity bannerEntity = new BannerEntity();
							bannerEntity.ID = result.Result[i].ID;
							bannerEntity.Type = result.Result[i].Type;
							bannerEntity.ImageUrl = result.Result[i].ImageUrl;
							bannerEntity.Content = result.Result[i].Content;
							bannerEntities.add(bannerEntity);
						}
						// All three run synchronously in this callback, so the dots exist before a
						// swipe or the scroller can reach bannerListener.
						setBannerViewPager();
						setBannerScroller();
						setBannerIndicator();
					}else{
						return;
					}
				}
			}
			
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("onError", ex+"");
			}
			
			@Override
			public void onCancelled(CancelledException arg0) {
				
			}
		});
	}
	
	/**
	 * banner轮播图设置adapter和监听器
	 */
	private void setBannerViewPager() {
		// BannerAdapter reports Integer.MAX_VALUE pages, so the pager never reaches an end in
		// practice.
		viewPager.setAdapter(new BannerAdapter());
		viewPager.addOnPageChangeListener(bannerListener);
	}
	
	/**
	 * 自动轮播图
	 */
	public void setBannerScroller() {
		// The first advance comes after 5 s, then every 8 s while isScroller holds, e.g. at 5 s,
		// 13 s and 21 s. The runnable reschedules itself until onDestroyView clears the handler.
		bannerHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The index only grows; BannerAdapter and bannerListener map it back to a banner
				// with the modulo.
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				if (isScroller) {
					bannerHandler.postDelayed(this, 8000);
				}
			}
		}, 5000);
	}
	
	/**
	 * banner轮播图下面的指示器
	 */
	private void setBannerIndicator() {
		// Adds one disabled 10x10 px dot, with a 20 px left margin, per banner. It then enables
		// the first dot and sets prePos to 0 to match the pager's starting page 0.
		dotlayout = (LinearLayout) view.findViewById(R.id.dotViewLayout);
		for (int i = 0; i < bannerEntities.size(); i++) {
			View dot = new View(x.app());
			dot.setBackgroundResource(R.drawable.point_background);
			LayoutParams params = new LayoutParams(10,10);
			params.leftMargin = 20;
			dot.setLayoutParams(params);
			dot.setEnabled(false);
			dotlayout.addView(dot);
		}
		// Needs at least one banner, which the caller's length check guarantees.
		dotlayout.getChildAt(0).setEnabled(true);
		prePos = 0;
	}
	
	/**
	 * 添加界面上的点击监听器
	 */
	private void addListener() {
		IVdingWei.setOnClickListener(this);
		TVchengShi.setOnClickListener(this);
		IVshaoMiao.setOnClickListener(this);
		RLzhiNengHuLian.setOnClickListener(this);
		RLweiZhangChaXun.setOnClickListener(this);
		RLyangCheBaoDian.setOnClickListener(this);
		RLjiaYouZhan.setOnClickListener(this);
		RLtingCheChang.setOnClickListener(this);
		RLxiChe.setOnClickListener(this);
		RLjiuYuan.setOnClickListener(this);
		RLshiShiLuKuang.setOnClickListener(this);
		RLteYueShangHu.setOnClickListener(this);
		rl_shaomiao.setOnClickListener(this);
	}
	
	/**
	 * 初始化界面控件
	 */
	private void initView() {
		IVdingWei = (ImageView) getActivity().findViewById(R.id.IVdingwei);
		TVchengShi = (TextView) getActivity().findViewById(R.id.TVchengshi);
		IVshaoMiao = (ImageView) getActivity().findViewById(R.id.IVshaomiao);
		RLzhiNengHuLian = (RelativeLayout)getActivity().findViewById(R.id.zhinenghulian);
		RLweiZhangChaXun = (RelativeLayout) getActivity().findViewById(R.id.weizhangchaxun);
		RLyangCheBaoDian= (RelativeLayout) getActivity().findViewById(R.id.yangchebaodian);
		RLjiaYouZhan = (RelativeLayout) getActivity().findViewById(R.id.jiayouzhan);
		RLtingCheChang = (RelativeLayout) getActivity().findViewById(R.id.tingchechang);
		RLxiChe =(RelativeLayout) getActivity().findViewById(R.id.xiche);
		RLjiuYuan = (RelativeLayout) getActivity().findViewById(R.id.jiuyuan);
		RLshiShiLuKuang = (RelativeLayout) getActivity().findViewById(R.id.shishilukuang);
		RLteYueShangHu = (RelativeLayout) getActivity().findViewById(R.id.teyueshanghu);
		rl_shaomiao = (RelativeLayout) getActivity().findViewById(R.id.rl_shaomiao);
		viewPager = (ViewPager) view.findViewById(R.id.bannerViewPagerId);
		bannerList = (ListView) view.findViewById(R.id.bannerListlv);
		bannerList.setFocusable(false);
		Log.e("TAG", "初始化完毕");
	}

	@Override
	  public void onClick(View v) {
		  switch (v.getId()) {
			case R.id.IVdingwei://定位按钮
				locationCity();
				break;
			// Uses request code 1, but onActivityResult branches on the result code, not on the
			// request code.
			case R.id.TVchengshi://弹出选择城市界面
				Intent selectCity = new Intent(getActivity().getApplicationContext(),SelectCityActivity.class);
				startActivityForResult(selectCity, 1);
				break;
			// The scan row and the scan icon both start the scanner.
			case R.id.rl_shaomiao://扫描二维码
			case R.id.IVshaomiao:
				shaoMiao();
				break;
			case R.id.zhinenghulian://智能联网
				Intent huLian = new Intent(getActivity().getApplicationContext(),ZhiNengInternetActivity2.class);
				startActivity(huLian);
				break;
			case R.id.weizhangchaxun://违章查询
				Intent weiZhangChaXun = new Intent(getActivity().getApplicationContext(),WeiZhangChaXunActivity.class);
				startActivity(weiZhangChaXun);
				break;
			case R.id.yangchebaodian://养车宝典
				Intent yangChe = new Intent(getActivity().getApplicationContext(),KeepCarNewsActivity.class);
				startActivity(yangChe);
				break;
			case R.id.jiayouzhan://加油站
				Intent jiaYou = new Intent(getActivity().getApplicationContext(),JiaYouZhanActivity.class);
				startActivity(jiaYou);
				break;
			case R.id.xiche://洗车
				Intent xiChe = new Intent(getActivity().getApplicationContext(),XiCheActivity.class);
				startActivity(xiChe);
				break;
			case R.id.tingchechang://停车场
				Intent tingChe = new Intent(getActivity().getApplicationContext(),TingCheChangActivity.class);
				startActivity(tingChe);
				break;
			case R.id.jiuyuan://救援服务
				Intent jiuYuan = new Intent(getActivity().getApplicationContext(),HelpActivity.class);
				startActivity(jiuYuan);
				break;
			case R.id.shishilukuang://实时路况
				Intent liKuang = new Intent(getActivity().getApplicationContext(),ShiShiLuKuangActivity.class);
				startActivity(liKuang);
				break;
			case R.id.teyueshanghu://特约商户
				Intent teYue = new Intent(getActivity().getApplicationContext(),SpecialSHActivity.class);
				startActivity(teYue);
				break;
				
			default:
				break;
			}
	  }
	
	/**
	 * 请求省份和城市对应关系数据
	 */
	private void initMapData() {
		SelectCityParams selectCityParams = new SelectCityParams();
		x.http().get(selectCityParams, new CommonCallback<SelectCityResponse>() {
			
			@Override
			public void onSuccess(SelectCityResponse result) {
				provinces = result.Result;
			}
			
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e(">>>>>SelectCity", "onError"+ex);
			}
			
			@Override
			public void onCancelled(CancelledException arg0) {
				
			}
		});
	}
	
	/**
	 * 初始化定位，完成定位
	 */
	private void locationCity() {
		
		Log.e("城市定位", "开始定位");
		// Destroys the previous client first, so repeated taps on the locate button do not leave
		// several clients reporting.
		if (mlocationClient != null) {
			mlocationClient.onDestroy();
		}
		mlocationClient = new AMapLocationClient(getActivity().getApplicationContext());
		mLocationOption = new AMapLocationClientOption();
		mlocationClient.setLocationListener(this);
		mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		mLocationOption.setInterval(60000);
		// One-shot mode gives a single onLocationChanged callback per call.
		mLocationOption.setOnceLocation(true);//true：定位一次，false，激活状态下多次定位
		mlocationClient.setLocationOption(mLocationOption);
		// The result arrives in onLocationChanged on this fragment.
		mlocationClient.startLocation();
	}
	
	/**
	 * 打开扫一扫界面
	 */
	private void shaoMiao() {
		Toast.makeText(getActivity().getApplicationContext(), "你可以扫描二维码了", Toast.LENGTH_LONG).show();
		Intent startScan = new Intent(getActivity().getApplicationContext(),CaptureActivity.class);
		// Request code 0; the scanned text comes back in the RESULT_OK branch of onActivityResult.
		startActivityForResult(startScan, 0);
	}
	
	
	
	/**
	 * Checked by the scroller runnable before it reschedules itself.
	 */
	private boolean isScroller = true;                             //是否播放轮播图
	private Handler bannerHandler = new Handler();                             //轮播图的定时
	/**
	 * Index of the currently enabled dot, always in 0 to banner count minus 1.
	 */
	private int prePos;
	LinearLayout dotlayout;
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Starts the analytics page session that onPause ends.
	    MobclickAgent.onResume(getActivity());
		
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(getActivity());
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//界面销毁时停止轮播和定位，重建后重新开始
		isScroller = false;
		// Drops the pending scroller runnable; clearing isScroller also stops a run already in
		// progress from rescheduling.
		bannerHandler.removeCallbacksAndMessages(null);
		if (mlocationClient != null) {
			mlocationClient.onDestroy();
		}
	}
	
	/**
	 * Endless pager over bannerEntities, where page position maps to banner position % size.
	 */
	class BannerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // Page 7 with 3 banners shows banner 1, because 7 % 3 = 1.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView.
            return view == object;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getActivity().getApplicationContext());
            
    		// Captured when the page is created and reused at click time; it must be greater than
    		// 0.
    		final int len = bannerEntities.size();
    		x.image().bind(imageView, bannerEntities.get(position % len).ImageUrl);
            imageView.setScaleType(ScaleType.FIT_XY);
            imageView.setOnClickListener(new OnClickListener() {
            	
				/**
				 * Type:</br> 
				 * 1：优惠券详情，Content为链接</br> 
				 * 2：单品详情，Content为“商品ID,链接”</br> 
				 * 3：商品详情页，Content为“ID,链接”</br>
				 */
				@Override
				public void onClick(View v) {
					
					BannerEntity item = bannerEntities.get(position % len);
					if (item.Type == 1) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), YHJXQActivity.class);
						intent.putExtra("title", "");
						intent.putExtra("url", item.Content);
						getActivity().startActivity(intent);
					} else if (item.Type == 2) {
						// Same "ID,link" parsing as recommend type 2: id -1 and an empty url when
						// Content does not split in two.
						String[] s = item.Content.split(",");
						int id = -1;
						String url = "";
						if (s.length == 2) {
							id = Integer.parseInt(s[0]);
							url = s[1];
						}
						Intent intent = new Intent();
						intent.setClass(getActivity(), GoodsShowXQActivity.class);
						intent.putExtra("Url", url);
						intent.putExtra("IMid", id);
						getActivity().startActivity(intent);
					} else if (item.Type == 3) {
						// Only the link after the comma is forwarded; the ID part is not passed to
						// the opened page.
						String[] s = item.Content.split(",");
						String url = "";
						if (s.length == 2) {
							Integer.parseInt(s[0]);
							url = s[1];
						}
						Intent intent = new Intent();
						intent.setClass(getActivity(), ExampleXQActivity2.class);
						intent.putExtra("title", "商品详情页");
						intent.putExtra("url", url);
						getActivity().startActivity(intent);
					}
				}
			});
            // The view is added to the container before it is returned as the page key, as
            // PagerAdapter requires.
            container.addView(imageView);
            return imageView;
        }
    }
	
	private OnPageChangeListener bannerListener = new BasePagerListener(){  
		@Override  
		public void onPageSelected(int pos) {
			Log.i("TAG", "pos="+pos);
			// Disables the previous dot and enables the new one, e.g. pos 5 with 3 banners lights
			// dot 2.
			int newPos = pos % bannerEntities.size();
			dotlayout.getChildAt(prePos).setEnabled(false);
			dotlayout.getChildAt(newPos).setEnabled(true);
	        prePos = newPos;
		}  
	}; 
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK means a scan result. RESULT_CANCELED with data is read as a city choice from
		// the city picker; the request code is never checked.
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				String result = bundle.getString("result");
				// Only an all-digit string is accepted, e.g. "1234" becomes AdId 1234 and "12a"
				// gets the toast. A digit string beyond int range passes the regex but makes
				// parseInt throw.
				Pattern pattern = Pattern.compile("^\\d+$");
				Matcher m = pattern.matcher(result);
				if(m.matches()){
					// Posts the scanned ad ID together with the UID and Token held by the App
					// singleton.
					RequestParams params = new RequestParams("https://app.api.carhome.example/api/Credit/CheckIn");
					params.addParameter("AdId", Integer.parseInt(result));
					params.addParameter("UID", App.getInstance().getUID());
					params.addParameter("Token", App.getInstance().getToken());
					
					
					x.http().post(params, new CommonCallback<SaoMiaoResponse>() {
						
						@Override
						public void onSuccess(SaoMiaoResponse result) {
							// The response's Result is opened as a URI by whatever app handles
							// ACTION_VIEW.
							Uri uri = Uri.parse(result.Result);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}
						
						@Override
						public void onFinished() {
							
						}
						
						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							Log.e(">>>>>>>>>", ex+"");
						}
						
						@Override
						public void onCancelled(CancelledException arg0) {
							
						}
					});
				}
				else
					Toast.makeText(getActivity(), "无效的二维码", Toast.LENGTH_SHORT).show();
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				String selectedCity = bundle.getString("selectedCity");
				// Only the label changes here; the city stored in App is not updated on this path.
				TVchengShi.setText(selectedCity);
			}
		}
	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		
		// Error code 0 is treated as success; any other code, or a null location, falls to the
		// saved-city branch.
		if (amapLocation != null && amapLocation.getErrorCode() == 0) {
			String province = amapLocation.getProvince();//省份
			String city = amapLocation.getCity();//城市
			String area = amapLocation.getDistrict();//地区
			
			Log.e("位置信息", amapLocation.toString());
			
			// Names are stored right away, while the matching IDs are set only after the city tree
			// below arrives.
			App.getInstance().setSelectedProvince(province);
			App.getInstance().setSelectedCity(city);
			App.getInstance().setSelectedArea(area);
			TVchengShi.setText(city);
			
			
			SelectCityParams selectCityParams = new SelectCityParams();
			// Fetches the city tree again rather than reusing provinces from initMapData.
			x.http().get(selectCityParams, new CommonCallback<SelectCityResponse>() {
				
				@Override
				public void onSuccess(SelectCityResponse result) {
					Log.e("+++请求城市列表成功", result.StatusCode+"");
					// StatusCode 1 is treated as success. Names are matched in nesting order,
					// province, then city, then district, and each match writes its ID into App; a
					// name with no match leaves the earlier ID unchanged.
					if(result.StatusCode == 1){
						for(int i=0; i < result.Result.length; i++){
							if(province.equals(result.Result[i].Name)){
								
								CitiesResponse[] Cities = result.Result[i].Cities;
								for (int j = 0; j < Cities.length; j++) {
									if (city.equals(Cities[j].Name)) {
										App.getInstance().setCityId(Cities[j].ID);
										
										Log.e("city_ID", Cities[j].ID+"");
										
										AddressResponse[] Areas = Cities[j].Areas;
										for (int k = 0; k < Areas.length; k++) {
											if (area.equals(Areas[k].Name)) {
												App.getInstance().setAreaId(Areas[k].ID);
												Log.e("area_ID", Areas[k].ID+"");
											}
										}
									}
								}
							}
						}
					}
				}
				
				@Override
				public void onFinished() {
					
				}
				
				@Override
				public void onError(Throwable arg0, boolean arg1) {
					
				}
				
				@Override
				public void onCancelled(CancelledException arg0) {
					
				}
			});
		} else {
			/*定位失败时使用已保存的城市*/
			String s = App.getInstance().getSelectedCity();
			// "-1" counts as no saved city, so the label keeps its current text.
			if(s != null && !"-1".equals(s)){
				TVchengShi.setText(s);
			}
			
			if (amapLocation != null) {
				// The error code and message are only logged; the user sees nothing beyond the
				// label.
				String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
				Log.e("AmapErr",errText);
			}
		}
	}
}
