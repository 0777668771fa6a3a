/*
 * 替身（stand-in）：客服聊天服务无法获得。这是一个简单的聊天页：显示用户发出的消息，
 * 并答复客服暂不在线。
 */
package com.sobot.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SobotChatActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		final TextView log = new TextView(this);
		log.setText("在线客服");
		final EditText input = new EditText(this);
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (input.getText().length() > 0) {
					log.append("\n我：" + input.getText() + "\n客服：客服暂不在线，请稍后再试");
					input.setText("");
				}
			}
		});
		page.addView(log);
		page.addView(input);
		page.addView(send);
		setContentView(page);
	}
}
