/*
 * Shows one category's gift packages above a paged product list, and opens the category picker
 * from the title bar's right button. onCreate reads the category id and name from the Intent,
 * builds both lists, then starts the first product page and the gift request at the same time. The
 * pull-list base class calls firstLoadListDatas on refresh and loadListDatas on load-more; both go
 * through getData, where localPage decides between replacing and appending. When a product page
 * carries category info, the title, the name field and the gift adapter's category are all updated
 * from it, so a later "more categories" click passes the server's name.
 */
package cn.mitarel.aijia.emall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.GiftsShowAdapter;
import cn.mitarel.aijia.adapter.GoodsShowAdapter;
import cn.mitarel.aijia.entity.GiftParams;
import cn.mitarel.aijia.entity.GiftsEntity;
import cn.mitarel.aijia.entity.GoodsProductEntity;
import cn.mitarel.aijia.entity.ProductParams;
import cn.mitarel.aijia.entity.res.GiftResponse;
import cn.mitarel.aijia.entity.res.ProductResponse;
import cn.mitarel.aijia.widget.BaseActivitytPullListViewHelper;
import cn.mitarel.aijia.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 商品展示：一个分类的大礼包和商品（分页），右上角进入更多分类
 */
public class GoodsShowActivity extends BaseActivitytPullListViewHelper implements View.OnClickListener {

	/**
	 * Sent with every product request; together with localPage it picks which slice of products
	 * the server returns.
	 */
	private static final int PAGE_SIZE = 10;
	private PullToRefreshListView lv_main;
	private ListView lv_gift;
	private TextView tv_title;
	private GoodsShowAdapter mAdapter;
	private GiftsShowAdapter giftsAdapter;
	private List<GoodsProductEntity> mDatas = new ArrayList<GoodsProductEntity>();
	private List<GiftsEntity> gifts = new ArrayList<GiftsEntity>();
	/**
	 * Defaults to 0 when the Intent has no "id" extra. It is sent unchanged in every product and
	 * gift request, even after the server reports a category id.
	 */
	private int id;// 分类id
	/**
	 * Starts from the Intent's "Name" extra and is replaced by the server's category name once a
	 * product page with Ext arrives.
	 */
	private String name;// 分类名
	/**
	 * 1-based page of the next or in-flight product request: refresh sets it to 1, load-more
	 * raises it before the request, and onError steps it back.
	 */
	private int localPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getIntent().getIntExtra("id", 0);
		name = getIntent().getStringExtra("Name");
		// The title falls back to an empty string because the extra may be absent. The third
		// argument is the right-hand button text, and its click lands in onClick.
		setContentView(R.layout.activity_goods_show, name == null ? "" : name, "更多分类");
		initViews();
		firstLoadListDatas();
		getGifts();
	}

	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.tv_right).setOnClickListener(this);
		lv_main = (PullToRefreshListView) findViewById(R.id.lv_main);
		mAdapter = new GoodsShowAdapter(this, mDatas, lv_main);
		setAdapter(mAdapter);
		initBaseViews();

		lv_gift = (ListView) findViewById(R.id.lv_gift);
		giftsAdapter = new GiftsShowAdapter(this, gifts, lv_gift);
		// The gift adapter starts with the Intent's category; getData may later replace it with
		// the server's values.
		giftsAdapter.setCategory(id, name);
		lv_gift.setAdapter(giftsAdapter);
	}

	@Override
	public void onClick(View v) {
		// 更多分类
		Intent i = new Intent(this, MoreClassifyActivity.class);
		// Passes the current name, which may already be the server's name rather than the
		// Intent's.
		i.putExtra("cid", id);
		i.putExtra("cname", name);
		startActivity(i);
	}

	@Override
	protected void firstLoadListDatas() {
		// Restarting at page 1 makes onSuccess clear mDatas before adding, so a refresh replaces
		// the rows instead of appending to them.
		localPage = 1;
		getData();
	}

	@Override
	protected void loadListDatas() {
		// The page is advanced before the request. If the request fails, onError steps it back so
		// the next pull asks for the same page again.
		localPage++;
		getData();
	}

	/**
	 * 商品列表：刷新时替换，加载更多时追加
	 */
	private void getData() {
		ProductParams params = new ProductParams();
		params.categoryId = id;
		params.page = localPage;
		params.pageSize = PAGE_SIZE;
		x.http().get(params, new Callback.CommonCallback<ProductResponse>() {
			@Override
			public void onSuccess(ProductResponse result) {
				// A null response or Result leaves the list and the has-more flag unchanged;
				// onFinished still ends the loading state.
				if (result != null && result.Result != null) {
					// The clear happens only when the response arrives, so the old rows stay
					// visible while a refresh is in flight.
					if (localPage == 1) {
						mDatas.clear();
					}
					for (int i = 0; i < result.Result.Items.length; i++) {
						GoodsProductEntity item = new GoodsProductEntity();
						item.ID = result.Result.Items[i].ID;
						item.Name = result.Result.Items[i].Name;
						item.Summary = result.Result.Items[i].Summary;
						item.Image = result.Result.Items[i].Image;
						item.Price = result.Result.Items[i].Price;
						item.TmallPrice = result.Result.Items[i].TmallPrice;
						item.JdPrice = result.Result.Items[i].JdPrice;
						item.Sales = result.Result.Items[i].Sales;
						item.Detail = result.Result.Items[i].Detail;
						mDatas.add(item);
					}
					// 标题与大礼包的分类取自服务器
					if (result.Result.Ext != null) {
						name = result.Result.Ext.CategoryName;
						tv_title.setText(name);
						giftsAdapter.setCategory(result.Result.Ext.CategoryId, name);
					}
					// More pages remain while the returned page is below the total. For example,
					// Page 2 of SumPage 3 allows another load, while Page 3 of 3 stops further
					// loads.
					setHasMoreDatas(result.Result.Page < result.Result.SumPage);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
				// 这一页没有取到，下次上拉仍取这一页
				if (localPage > 1) {
					localPage -= 1;
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
				// Runs after success or error, so the pull indicator always ends.
				completeLoad();
			}
		});
	}

	/**
	 * 分类的大礼包
	 */
	private void getGifts() {
		GiftParams params = new GiftParams();
		params.categoryId = id;
		x.http().get(params, new Callback.CommonCallback<GiftResponse>() {
			@Override
			public void onSuccess(GiftResponse result) {
				if (result != null && result.Result != null) {
					// Each success replaces the whole gift list; getGifts is called only from
					// onCreate.
					gifts.clear();
					for (int i = 0; i < result.Result.length; i++) {
						GiftsEntity item = new GiftsEntity();
						item.PackageName = result.Result[i].PackageName;
						item.Summary = result.Result[i].Summary;
						item.Price = result.Result[i].Price;
						item.Image = result.Result[i].Image;
						gifts.add(item);
					}
					giftsAdapter.notifyDataSetChanged();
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
	protected int getListViewId() {
		return R.id.lv_main;
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		// 行内的点击由 GoodsShowAdapter 处理
		return null;
	}
}
