/*
 * Keeps the chosen connection mode in one static field shared by the whole process. It starts as
 * CONNECT, and any int is accepted.
 */
package TelveRel.DeviceService;

class InitializationData {
	public static final int CONNECT = 0;
	public static final int OFFLINE = 1;

	private static int connectionMode = CONNECT;

	public static void setConnectionMode(int mode) {
		connectionMode = mode;
	}
	
	public static int getConnectionMode() {
		return connectionMode;
	}
}
