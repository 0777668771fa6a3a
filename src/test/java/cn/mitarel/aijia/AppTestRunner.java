/*
 * Starts the stub server once per test JVM as a separate Java process and holds up runner
 * construction until the server accepts connections on ports 80 and 443. The child runs this JVM's
 * own java binary with a classpath built from the code locations of StubServer and Gson. It
 * receives the server.keystore and server.seed properties and writes its combined output to
 * server.log beside the keystore. A shutdown hook destroys it when the test JVM exits.
 */
package cn.mitarel.aijia;

import java.io.File;
import java.net.Socket;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;

import stubserver.StubServer;

/**
 * 测试运行器：替身服务器在单独的 JVM 进程中运行（像真正的后台一样），每个测试 JVM 启动一次，
 * 测试 JVM 结束时停止。Robolectric 在测试 JVM 中装了自己的安全提供者，不影响服务器的 TLS。
 */
public class AppTestRunner extends RobolectricTestRunner {

	/**
	 * Shared by every runner in the JVM and set before the wait. Once a start has been tried, even
	 * a failed one, later runners return at once instead of launching another process.
	 */
	private static Process server;

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		startServer();
	}

	private static synchronized void startServer() throws InitializationError {
		if (server != null) {
			return;
		}
		try {
			String cp = path(StubServer.class) + File.pathSeparator + path(Gson.class);
			ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
					"-Dserver.keystore=" + System.getProperty("server.keystore"),
					"-Dserver.seed=" + System.getProperty("server.seed"), "-cp", cp, StubServer.class.getName());
			pb.redirectErrorStream(true);
			pb.redirectOutput(new File(new File(System.getProperty("server.keystore")).getParentFile(), "server.log"));
			server = pb.start();
			Runtime.getRuntime().addShutdownHook(new Thread() {
				@Override
				public void run() {
					server.destroy();
				}
			});
			long end = System.currentTimeMillis() + 30000;
			// Both ports must accept a connection. The loop gives up after 30 seconds, or as soon
			// as the child process has exited.
			while (!listening(80) || !listening(443)) {
				if (System.currentTimeMillis() > end || !server.isAlive()) {
					throw new InitializationError("替身服务器未能启动，见 target/stubs/server.log");
				}
				Thread.sleep(100);
			}
		} catch (InitializationError e) {
			throw e;
		} catch (Exception e) {
			throw new InitializationError(e);
		}
	}

	private static String path(Class<?> c) throws Exception {
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}

	private static boolean listening(int port) {
		try {
			new Socket("127.0.0.1", port).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
