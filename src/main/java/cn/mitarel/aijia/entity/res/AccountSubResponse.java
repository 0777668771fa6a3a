/*
 * Holds one page of credit-change records together with the paging counters that place it in the
 * full list. AccountMonthResponse embeds it as Result, and each element of Items is an
 * AccountItemResponse. The field names match the keys of the sample JSON one for one.
 */
package cn.mitarel.aijia.entity.res;

import cn.mitarel.aijia.http.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class AccountSubResponse {
	// {"Total":27,"PageSize":20,"Page":1,"SumPage":2,
	// "Items":[{"ChangeTime":"2016-03-10T22:17:14.9840000+08:00",
	// "ChangedCredits":5,"Reason":"\u5145\u503c"},
	// {"ChangeTime":"2016-03-10T22:16:51.4330000+08:00","ChangedCredits":-2,"Reason":"\u600e\u4e48\u5c31\u4e0d\u77e5\u9053\u4f60\u4e86"},
	// {"ChangeTime":"2016-03-10T22:16:25.7870000+08:00","ChangedCredits":-2,"Reason":"\u600e\u4e48\u5c31\u4e0d\u77e5\u9053\u4f60\u4e86"},
	// {"ChangeTime":"2016-03-10T22:16:22.4410000+08:00","ChangedCredits":-4,"Reason":"\u600e\u4e48\u5c31\u4e0d\u77e5\u9053\u4f60\u4e86"},
	// {"ChangeTime":"2016-03-10T22:15:48.8760000+08:00","ChangedCredits":2,"Reason":"\u600e\u4e48\u5c31\u4e0d\u77e5\u9053\u4f60\u4e86"},
	// {"ChangeTime":"2016-03-10T22:09:18.3700000+08:00","ChangedCredits":-16,"Reason":"\u4e86\u4e0b"},
	// {"ChangeTime":"2016-03-10T22:05:33.4380000+08:00","ChangedCredits":-3,"Reason":"\u4e0a\u4e0b\u5206"},
	// {"ChangeTime":"2016-03-10T21:50:13.3220000+08:00","ChangedCredits":-3,"Reason":"\u4e0a\u4e0b\u5206"},
	// {"ChangeTime":"2016-03-10T21:50:11.3290000+08:00","ChangedCredits":-3,"Reason":"\u4e0a\u4e0b\u5206"},
	// {"ChangeTime":"2016-03-10T20:22:16.2780000+08:00","ChangedCredits":-2,"Reason":"\u4e0a\u4e0b\u5206"},
	// {"ChangeTime":"2016-03-10T20:21:53.9310000+08:00","ChangedCredits":-2,"Reason":"\u4e0a\u4e0b\u5206"},
	// {"ChangeTime":"2016-03-10T20:21:05.8760000+08:00","ChangedCredits":-5,"Reason":"\u4e0a\u4e0b\u5206"},
	// {"ChangeTime":"2016-03-10T20:20:55.9610000+08:00","ChangedCredits":-2,"Reason":"\u4e0a\u4e0b\u5206"},
	// {"ChangeTime":"2016-03-10T20:20:50.5280000+08:00","ChangedCredits":-22,"Reason":"\u4e0a\u4e0b\u5206"},
	// {"ChangeTime":"2016-03-10T20:17:57.6330000+08:00","ChangedCredits":-3,"Reason":"\u5145\u503c"},
	// {"ChangeTime":"2016-03-10T20:10:00.6330000+08:00","ChangedCredits":-8,"Reason":"\u4e0a\u4e0b"},
	// {"ChangeTime":"2016-03-10T20:09:49.1000000+08:00","ChangedCredits":-2,"Reason":"\u4e0a\u4e0b"},
	// {"ChangeTime":"2016-03-10T20:09:35.9350000+08:00","ChangedCredits":-2,"Reason":"\u4e0a\u4e0b\u5206"},
	// {"ChangeTime":"2016-03-10T20:09:25.9900000+08:00","ChangedCredits":25,"Reason":"PUSTTEST"}]}
	public int Total;// 总数量
	/**
	 * Sets the upper bound on records per page. The final page can hold fewer records than this.
	 */
	public int PageSize;// 页大小
	/**
	 * Starts at 1 in the sample, so the first page is 1, not 0.
	 */
	public int Page;// 当前第几页
	/**
	 * Worked from the sample: 27 records at 20 per page round up to 2 pages, so SumPage is 2.
	 */
	public int SumPage;// 总共页数
	/**
	 * In the sample the records are ordered newest first. Check the array for null and zero length
	 * before iterating, because a page with no records has nothing to show.
	 */
	public AccountItemResponse[] Items;
}
