/*
 * Describes an activity group that extends BaseResponse. GoodsShowResponse uses it as an array
 * element, and its Items hold InteralMallEntity objects.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.entity.InteralMallEntity;
import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GoodsShowItemResponse extends BaseResponse {
	// 活动
	public InteralMallEntity[] Items;// 礼物活动实体InteralMallEntity遍历对象
}
