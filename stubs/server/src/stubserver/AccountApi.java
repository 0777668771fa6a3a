/*
 * 替身服务器：账户（登录、注册、密码、资料、车牌、行车记录仪）。
 */
package stubserver;

class AccountApi {

	static void register(StubServer server) {
	}
}
