/*
 * 替身服务器：商城订单、优惠券、支付。
 */
package stubserver;

class OrderApi {

	static void register(StubServer server) {
	}
}
