/*
 * Lists SysNew system messages, each showing its text and creation time, coloured by the Readed
 * flag. Tapping a row posts a JSON read notice through xUtils with the user id, token, message ID
 * and MsgType 2. It then opens SysMessageContentActivity with the message as the "name" extra,
 * without waiting for the reply.
 */
package cn.mitarel.aijia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.ac.SysMessageContentActivity;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.entity.res.SysNew;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SystemMessageListAdapter extends BaseAdapter {
	private Context context;
	private List<SysNew> sysNews;

	public SystemMessageListAdapter(Context context, List<SysNew> sysNews) {
		this.context = context;
		this.sysNews = sysNews;
	}

	public SystemMessageListAdapter() {
	}

	@Override
	public int getCount() {
		return sysNews.size();
	}

	@Override
	public Object getItem(int position) {
		return sysNews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The inflater is created from context on the first inflation and reused afterwards.
	 */
	private LayoutInflater layoutInflater;

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a newly inflated row gets a ViewHolder; recycled rows already carry one as their
		// tag, which the shared lookup below relies on.
		if (null == convertView) {
			layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.sys_message_list_cell,
					null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.sysMessage = (TextView) convertView.findViewById(R.id.sysMessageText);
			viewHolder.CreateTime = (TextView) convertView.findViewById(R.id.sysCreateTimeText);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		final SysNew entity = sysNews.get(position);
		viewHolder.sysMessage.setText(entity.Message);
		viewHolder.CreateTime.setText(entity.CreateTime);
		// 未读为红色，已读为黑色
		if(!entity.Readed){
			viewHolder.sysMessage.setTextColor(Color.parseColor("#FF0000"));
	        viewHolder.CreateTime.setTextColor(Color.parseColor("#FF0000"));
		} else {
			viewHolder.sysMessage.setTextColor(Color.parseColor("#000000"));
			viewHolder.CreateTime.setTextColor(Color.parseColor("#000000"));
		}

		// A new listener replaces the old one on each bind, so position always names the row
		// currently displayed.
		convertView.setOnClickListener(new View.OnClickListener() {

			private int UID;// 登录用户标识
			private int NotifyId;// 消息id;
			private int MsgType;

			private String Token;// 登录用户令牌

			@Override
			public void onClick(View v) {
				SysNew sysNewContent = sysNews.get(position);

				NotifyId = sysNews.get(position).ID;// 当前点击的消息的ID号
				Log.e("NotifyId", NotifyId + "");
				MsgType = 2;
				UID = App.getInstance().getUID();// 登录用户标识
				Log.e("UID", UID + "");
				Token = App.getInstance().getToken();

				// The body is built as JSON by hand and sent as the raw request content, with a
				// JSON content type and the UTF-8 charset.
				JSONObject obj = new JSONObject();
				try {
					obj.put("UID", UID);
					obj.put("Token", Token);
					obj.put("NotifyId", NotifyId);
					obj.put("MsgType", MsgType);
				} catch (Exception e) {
				}
				RequestParams params = new RequestParams(
						"https://app.api.example/api/Notify/Read");
				params.addHeader("Content-Type", "application/json");

				params.setBodyContent(obj.toString());
				params.setCharset("UTF-8");

				// The post is asynchronous and its result is only logged. Nothing here sets
				// entity.Readed, so the row keeps its unread colour until sysNews holds an updated
				// item.
				x.http().post(params, new Callback.CommonCallback<String>() {

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {

					}

					@Override
					public void onFinished() {

					}

					@Override
					public void onSuccess(String result) {
						Log.e("设置已读返回结果：", result);
					}

				});

				Intent intent = new Intent();
				intent.setClass(context, SysMessageContentActivity.class);
				// Passing an object to putExtra needs SysNew to be Serializable or Parcelable for
				// this call to compile.
				intent.putExtra("name", sysNewContent);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView sysMessage;
		TextView CreateTime;
	}
}
