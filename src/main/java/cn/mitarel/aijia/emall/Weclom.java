/*
 * Shows a swipeable series of full-screen guide images from IMAGES and opens MainActivity when the
 * last image is tapped. The anonymous PagerAdapter creates one ImageView per page when the pager
 * asks for it and removes it when the pager drops the page. Because each page's key object is the
 * view itself, isViewFromObject is a plain identity check.
 */
package cn.mitarel.aijia.emall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import cn.mitarel.aijia.MainActivity;
import cn.mitarel.aijia.R;

/**
 * 第一次启动时的欢迎页：四张引导图，点最后一张进入主页面
 */
public class Weclom extends Activity {

	/**
	 * Array order is page order; the last entry is the page that leads to the main screen.
	 */
	private static final int[] IMAGES = { R.drawable.weclom1, R.drawable.weclom2, R.drawable.weclom3, R.drawable.weclom4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weclom);
		ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return IMAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(Weclom.this);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setImageResource(IMAGES[position]);
				// Only the last page gets a click listener; tapping earlier pages does nothing.
				if (position == IMAGES.length - 1) {
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Weclom.this, MainActivity.class);
							// The "position" extra is sent as the string "0", not as an int.
							intent.putExtra("position", "0");
							startActivity(intent);
							// Finishing removes this screen from the back stack, so Back from the
							// main screen does not return here.
							finish();
						}
					});
				}
				// The view has to be added to the container before it is returned, or the page
				// stays blank.
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
