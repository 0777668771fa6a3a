/*
 * Exposes a bar-chart description to JavaScript running in a WebView. The constructor captures the
 * screen's pixel width and height once, and drawBar puts them in front of fixed chart data.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

public class MyJSObject {
	 private Context context; 
	 private int screenWidth;
	 private int screenHeight;
   
    /**
     * The context must be an Activity, because it is cast to one to reach the window manager; any
     * other Context throws ClassCastException here.
     */
    public MyJSObject(Context context) { 
      this.context = context;
      
      DisplayMetrics dm = new DisplayMetrics();
      // 读取屏幕尺寸
    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);

      // 得到宽高
     screenWidth = dm.widthPixels;
     screenHeight = dm.heightPixels;
   
   
    } 
    @JavascriptInterface 
    public String drawBar(){ 
      // Returns text shaped like a parenthesised argument list, e.g.
      // (1080,1920,{labels:[...],datasets:[...]}): four datasets of seven values, one per label,
      // written with unquoted keys and single quotes, so it is a JavaScript literal rather than
      // strict JSON.
      return "("+screenWidth+","+screenHeight+",{labels:[2, 6, 10, 14, 18, 22, 26]," +
          "datasets:[" +
            "{fillColor:'rgba(120,235,228,1)'," +
              "strokeColor:'rgba(215,249,247,1)'," +
              "data: [65, 59, 80, 81, 36, 82, 46]}," +
            "{fillColor:'rgba(120,235,228,1)'," +
              "strokeColor:'rgba(215,249,247,1)'," +
              "data: [49, 96, 23, 70, 56, 55, 70]}," +
            "{fillColor:'rgba(120,235,228,1)'," +
              "strokeColor:'rgba(215,249,247,1)'," +
              "data: [13, 15, 55, 66, 66, 45, 58]}," +
            "{fillColor:'rgba(120,235,228,1)'," +
              "strokeColor:'rgba(215,249,247,1)'," +
              "data: [78, 77, 90, 29, 5, 66, 70]}" +
          "]})"; 
    } 
  }
