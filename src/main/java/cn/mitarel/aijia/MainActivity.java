package cn.mitarel.aijia;

import android.app.Activity;

/**
 * 主界面的占位：issue 12 写成真正的 MainActivity；这里只为 O2ONotActivity 用它的类名作日志标签
 */
public class MainActivity extends Activity {
}
