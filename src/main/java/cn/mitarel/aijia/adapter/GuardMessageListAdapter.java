/*
 * Backs a list of guard notifications: each row shows the message and its creation time, colored
 * by the item's Readed flag. A tap reports the notification as read to the server and opens its
 * content screen. The report is an asynchronous JSON POST whose reply only updates the sReaded
 * field. The content screen starts at once without waiting for that reply, and a row's color
 * changes only when getView runs again for an item whose Readed has changed.
 */
package cn.mitarel.aijia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.ac.GuardMessageContentActivity;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.entity.res.GuardNews;
import cn.mitarel.aijia.entity.res.NotifyReadResponse;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GuardMessageListAdapter extends BaseAdapter {
	private TextView sysMessage;
	private Context context;
	private List<GuardNews> guardNews;
	private LayoutInflater layoutInflater;
	public static int wdxxs;
	/**
	 * Overwritten from item.Readed on every bind and from the server's Result on a successful read
	 * report, so it holds whichever happened last rather than a per-row state.
	 */
	private Boolean sReaded;

	public GuardMessageListAdapter(Context context,
			List<GuardNews> mguardNews, Boolean sReaded) {
		this.context = context;
		this.guardNews = mguardNews;
		this.sReaded = sReaded;
	}

	/**
	 * Leaves the context and the list unset, while getCount and getView read both, so the adapter
	 * needs the other constructor before a list uses it.
	 */
	public GuardMessageListAdapter() {

	}

	public void setsReaded(Boolean sReaded) {
		this.sReaded = sReaded;
	}

	@Override
	public int getCount() {
		return guardNews.size();
	}

	@Override
	public Object getItem(int position) {
		return guardNews.get(position);
	}


	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holder = null;
		 if(convertView==null){
		 // The inflater is fetched only when a new row has to be inflated; recycled rows reuse the
		 // holder stored in their tag.
		 layoutInflater = LayoutInflater.from(context);
		 convertView = layoutInflater.inflate(R.layout.sys_message_list_cell,
		 null);
		
		 holder = new ViewHolder();
		 holder.sysMessage = (TextView)
		 convertView.findViewById(R.id.sysMessageText);
		 holder.CreateTime = (TextView)
		 convertView.findViewById(R.id.sysCreateTimeText);
		 convertView.setTag(holder);
		 }else {
		 holder = (ViewHolder)convertView.getTag();
		 }
		 final GuardNews item = guardNews.get(position);
		 holder.sysMessage.setText(item.Message);
		 holder.CreateTime.setText(item.CreateTime);
		 sReaded = item.Readed;
		 // unread messages are shown in red
		 if (!sReaded) {
		 holder.sysMessage.setTextColor(Color.parseColor("#FF0000"));
		 holder.CreateTime.setTextColor(Color.parseColor("#FF0000"));
		 } else {
		 holder.sysMessage.setTextColor(Color.parseColor("#000000"));
		 holder.CreateTime.setTextColor(Color.parseColor("#000000"));
		 }
		
	
		 convertView.setOnClickListener(new View.OnClickListener() {
		
		 @Override
		 public void onClick(View v) {
		 final GuardNews guardNewContent = item;
		  final int NotifyId = item.ID;
		  // The body carries UID, Token, NotifyId and a fixed MsgType of 1. It is built as a
		  // JSONObject and sent as the raw body with an application/json header in UTF-8.
		  int MsgType = 1;
		
		  int UID = App.getInstance().getUID();
		  String Token = App.getInstance().getToken();
		  JSONObject obj = new JSONObject();
		  try {
		  obj.put("UID", UID);
		  obj.put("Token", Token);
		  obj.put("NotifyId",NotifyId);
		  obj.put("MsgType",MsgType);
		  } catch (Exception e) {
		  }
		
		  // mark the notification as read on the server
		  RequestParams params = new
		  RequestParams("https://app.api.example/api/Notify/Read");
		  params.addHeader("Content-Type", "application/json");
		  params.setBodyContent(obj.toString());
		  params.setCharset("UTF-8");
		  x.http().post(params, new
		  Callback.CommonCallback<NotifyReadResponse>() {
		  
		  @Override
		  public void onCancelled(Callback.CancelledException arg0) {
		  
		  }
		  
		  @Override
		  public void onError(Throwable ex, boolean isOnCallback) {
		  
		  }
		  
		  @Override
		  public void onFinished() {
		  
		  }
		  
		  @Override
		  public void onSuccess(NotifyReadResponse result) {
		  sReaded = result.Result;
			  
		  }
		  });
		
		 // The content screen gets the whole GuardNews object under the key name, so opening it
		 // does not depend on the read report.
		 Intent intent = new Intent();
		 intent.setClass(context, GuardMessageContentActivity.class);
		 intent.putExtra("name", guardNewContent);
		 context.startActivity(intent);
		
		 // Passes 0 to App.setReaded on every tap, whether or not the tapped item was unread.
		 App.getInstance().setReaded(0);
		 }
		
		 });

		return convertView;
	}

	class ViewHolder
	 {			
		 TextView sysMessage;
		 TextView CreateTime;
	 }
}
