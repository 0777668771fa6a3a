/*
 * Shows product categories in two lists: parent categories on the left, and on the right the
 * children given to selected. onCreate reads optional cid and cname extras, sets the title and the
 * left adapter, then requests the category data. On success each parent becomes a ClassifyBean
 * that holds its children as an array, and the left adapter is asked to check the first entry.
 * selected replaces the right list's adapter with whatever children it receives.
 */
package cn.mitarel.aijia.emall;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.adapter.MoreClassifyLeftAdapter;
import cn.mitarel.aijia.adapter.MoreClassifyRightAdapter;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.bean.ClassifyBean;
import cn.mitarel.aijia.entity.ProductListEntity;
import cn.mitarel.aijia.entity.ProductListParams;
import cn.mitarel.aijia.entity.res.ProductListResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 更多分类
 */
@ContentView(R.layout.activity_more_classify)
public class MoreClassifyActivity extends BaseActivity {

	@ViewInject(R.id.lv_left)
	private ListView lv_left;
	@ViewInject(R.id.lv_right)
	private ListView lv_right;
	
	private MoreClassifyLeftAdapter mLeftAdapter;
	private MoreClassifyRightAdapter mRightAdapter;
	
	private List<ProductListEntity> mDates = new ArrayList<ProductListEntity>();
	
	/**
	 * tag, cid and cname are handed to initTitle; cid stays 0 and cname stays empty when nothing
	 * usable arrives in the intent.
	 */
	private int tag = 1;
	private int cid = 0;
	private String cname = "";
	
	private List<ClassifyBean> lefts = new ArrayList<ClassifyBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing extras bundle throws here and the catch keeps the defaults; a bundle without
		// "cname" sets cname to null.
		try {
			cid = getIntent().getExtras().getInt("cid");
			cname = getIntent().getExtras().getString("cname");
		} catch (Exception e) {
		}
		initView();
		initData();
	}

	/**
	 * 请求数据获取左侧分类
	 */
	private void initData() {
		// No field is set on the params, so this request does not depend on cid or cname.
		ProductListParams params = new ProductListParams();
		x.http().get(params, new Callback.CommonCallback<ProductListResponse>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCllback) {
				Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(ProductListResponse result) {
				if (result != null) {
					// Both lists are cleared before rebuilding, so a repeated response does not
					// duplicate categories.
					lefts.clear();
					mDates.clear();
					for (int i = 0; i < result.Result.length; i++) {
						ClassifyBean item = new ClassifyBean();
						item.setCheck(false);
						item.setItem(result.Result[i].Name);					
						// Each child carries its parent's name as the last constructor argument,
						// e.g. every child of parent "A" gets "A" there.
						List<ClassifyBean> childs = new ArrayList<ClassifyBean>();
						for (int j = 0; j < result.Result[i].Child.length; j++) {
							childs.add(new ClassifyBean(false, result.Result[i].Child[j].Name, result.Result[i].Child[j].Id, 
									result.Result[i].Name));
						}
						item.setChilds(childs.toArray(new ClassifyBean[childs.size()]));
						lefts.add(item);
					}
					// Runs only after lefts is filled, so index 0 is the first parent of this
					// response.
					mLeftAdapter.checked(0);
				}
			}
		});
	}

	private void initView() {
		// initTitle receives the fixed tag 1 together with the category read in onCreate.
		initTitle("更多分类", tag, cid, cname);
		mLeftAdapter = new MoreClassifyLeftAdapter(this, lefts);
		lv_left.setAdapter(mLeftAdapter);
	}
	/**
	 * 当左侧被选中触发该动作
	 * @param classifyBean 
	 */
	public void selected(ClassifyBean[] classifyBean) {
		// A new right adapter is made on each selection, which replaces the previous children
		// outright.
		lv_right.setAdapter(mRightAdapter = new MoreClassifyRightAdapter(this, classifyBean));
	}
}
