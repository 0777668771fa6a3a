/*
 * 替身服务器：违章查询（v.apix.cn 的替身）、省市列表、违章缴费订单。
 */
package stubserver;

class PeccancyApi {

	static void register(StubServer server) {
	}
}
