/*
 * 替身服务器：O2O 上门服务及其订单。
 */
package stubserver;

class O2OApi {

	static void register(StubServer server) {
	}
}
