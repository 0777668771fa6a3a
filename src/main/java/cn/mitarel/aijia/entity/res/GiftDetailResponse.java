/*
 * Describes a gift-package entry. It extends BaseResponse even though GiftResponse uses it as an
 * array element, so each element also has StatusCode and Message fields.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import java.math.BigDecimal;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class GiftDetailResponse extends BaseResponse {
	public BigDecimal Price;// 活动礼包价格
	public String Image;// 活动礼包图片
	public String Summary;// 活动礼包内容描述
	public String PackageName;// 活动礼包名称
}
