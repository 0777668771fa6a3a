/*
 * Launches the customer-service chat activity and finishes at once, so it shows no UI of its own
 * and Back from the chat does not return here.
 */
package cn.mitarel.aijia.kefu;

import com.sobot.chat.SobotChatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 客服：打开客服聊天
 */
public class Kefu extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, SobotChatActivity.class));
		finish();
	}
}
