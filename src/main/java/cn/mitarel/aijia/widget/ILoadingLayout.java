package cn.mitarel.aijia.widget;

/**
 *弹性数据加载界面
 */
public interface ILoadingLayout {

	enum State {

		NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING,

		/**
		 * The annotation marks only LOADING as deprecated; NO_MORE_DATA stays current.
		 */
		@Deprecated
		LOADING, NO_MORE_DATA
	}

	/**
	 * 获取界面状态
	 * 
	 * @return 界面状态
     */
	State getState();

	/**
	 * 设置界面状态
	 */
	void setState(State state);

	/**
	 * 用户拉动的距离
	 * 
	 * @param scaleOfLayout 用户拉动距离
     */
	void onPull(float scaleOfLayout);

	/**
	 * 获得界面的大小
	 * 
	 * @return 界面大小
     */
	int getContentSize();
}
