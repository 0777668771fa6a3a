/*
 * 替身服务器：商城（分类、商品、大礼包、购物车、设备、广告）。
 */
package stubserver;

class MallApi {

	static void register(StubServer server) {
	}
}
