/*
 * Implements every ViewPager page-change callback with an empty body, so subclasses override only
 * the callbacks they need.
 */
package cn.mitarel.aijia.listener;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 翻页监听：只需覆盖关心的方法
 */
public class BasePagerListener implements OnPageChangeListener {

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
