/*
 * One page of service-station products: O2OItemResponse items, an ExtResponse block and paging
 * counts, laid out like MineO2OSubResponse and ProductSubResponse.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * 服务站项目信息结果
 * @ClassName: O2OSubResponse
 */
@HttpResponse(parser = JsonResponseParser.class)
public class O2OSubResponse extends BaseResponse {
	public O2OItemResponse[] Items;   //服务站项目
	public ExtResponse Ext;
	public int PageSize;  //每页条数
	public int Total;     //总数
	
	public int Page;      //当前页码
	public int SumPage;   //总共页数
}
