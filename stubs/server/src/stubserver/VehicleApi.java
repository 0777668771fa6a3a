/*
 * 替身服务器：智能车联的车辆数据服务（www.*.example，XML）。
 */
package stubserver;

class VehicleApi {

	static void register(StubServer server) {
	}
}
