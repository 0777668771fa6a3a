/*
 * 替身（stand-in）：客服聊天服务无法获得。这是一个简单的页面，只说明这里没有客服聊天。
 */
package com.sobot.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SobotChatActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("客服聊天在此不可用");
		setContentView(text);
	}
}
