/*
 * Shows one guard message's time and text, taken from the GuardNews passed in the intent.
 */
package cn.mitarel.aijia.ac;

import android.os.Bundle;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.res.GuardNews;

/**
 * @ClassName：GuardMessageContentActivity
 * @Description：守护消息内容，消息来自 extra "name"
 */
public class GuardMessageContentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ward_message_content, getResources().getString(R.string.title_activity_ward_message_content), null);
		// Expects a serialized GuardNews under "name"; without it news is null and the next lines
		// throw.
		GuardNews news = (GuardNews) getIntent().getSerializableExtra("name");
		((TextView) findViewById(R.id.contentTime)).setText(news.CreateTime);
		((TextView) findViewById(R.id.contentContent)).setText(news.Message);
	}
}
