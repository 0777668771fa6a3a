/*
 * 替身服务器：首页与消息（推荐、发现、通知、城市、救援电话、养车资讯、特约商户）。
 */
package stubserver;

class HomeApi {

	static void register(StubServer server) {
	}
}
