/*
 * Java side of the native "usbport" library, which is loaded when the class is initialized. The
 * native methods declared here do the device work. Each constructor call passes the static
 * useOneShot flag to initializeNativeSection. writeBufferToFile is a private helper that writes a
 * byte array to a file.
 */
package TelveRel.Hardware;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class USBport {
	
    private static void writeBufferToFile(String filename,byte[] buf) {
        try {
            File dest=new File(filename);
            BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(dest));
            for (int i=0;i<buf.length;i++) {
                bos.write(buf[i]);
            }
            bos.flush();
            bos.close();

        } catch (Exception ex) {
            System.out.println("----FILE ERROR------------");
        }
    }

	
    static {
        // Runs once, at class initialization, so a missing library makes the class fail to load
        // before any instance exists.
        System.loadLibrary("usbport");
    }
    
    
    public native String[] getDevicesList();
    public native byte[] parse(String command);
    public native boolean openDevice(String deviceType);
    public native boolean closeDevice();
	/**
	 * setTimeout and getTimeout are synchronized on the instance, so two threads cannot run them
	 * at the same time on one port.
	 */
	public synchronized native void setTimeout(int tim);
	public synchronized native int getTimeout();
	public native String getLastError();
	public native byte[] getPendingImage();
	public native byte[] getPendingText();	
    public native void initializeNativeSection(boolean value);
  public native byte[] dummy1(String command);

    
    /**
     * Read only in the constructor, so it must be set before a USBport is created, and later
     * changes do not reach existing instances.
     */
    public static boolean useOneShot=false;
    
    public USBport() {
    	try{
    		initializeNativeSection(useOneShot);
    	}catch (Exception e){
    			e.printStackTrace();
    	}
    }

}
