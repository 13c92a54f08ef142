/*
 * Wraps a byte array given at construction and returns that same array reference.
 */
package TelveRel.DeviceService.DeviceMessages;

public class SwUpgradeMessage {

byte[] buf;

/**
 * The array is stored without copying, so later changes by the caller show through getFileBuffer.
 */
public SwUpgradeMessage(byte[] fileBuf) {
	buf = fileBuf;
}

public byte[] getFileBuffer() {
	return buf;
}

}
