/*
 * 替身服务器：积分、积分商城、扫码签到。
 */
package stubserver;

class PointsApi {

	static void register(StubServer server) {
	}
}
