/*
 * Shows one system message from the intent's SysNew as a single block of text.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.res.SysNew;

/**
 * @ClassName：SysMessageContentActivity
 * @Description：系统消息内容，消息来自 extra "name"，时间在上、内容在下
 */
public class SysMessageContentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contents, "系统消息", null);
		// The time and the message share one TextView, split by a blank line, for example the
		// time, an empty line, then the text.
		SysNew news = (SysNew) getIntent().getSerializableExtra("name");
		((TextView) findViewById(R.id.textView1)).setText(news.CreateTime + "\n\n" + news.Message);
	}
}
