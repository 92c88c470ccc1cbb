/*
 * Asks the OS for a free local TCP port by binding port 0.
 */
package evtenia.net.mobile.qimooclive.utils.proxy;

import java.io.IOException;
import java.net.ServerSocket;

public class Utils {

	/**
	 * 取一个空闲的本地端口
	 */
	public static int getRandomPort() {
		// The socket closes before returning, which releases the port.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
