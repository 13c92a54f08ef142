package TelveRel.Hardware.Channel;

/**
 * The serial ports of this machine and the line settings chosen for the connection. The value
 * strings are also the labels of the wizard's radio buttons.
 */
public class InitializationData {

    public static String[] baudRateValues = {"1200", "2400", "4800", "9600", "19200", "38400",
                                             "57600", "115200"};
    public static String[] databitValues = {"7", "8"};
    public static String[] parityValues = {"None", "Even", "Odd"};
    public static String[] stopbitValues = {"1", "2"};

    public static String interfaceString = "RS232";
    public static String portName = "";
    /**
     * Index 7 is "115200"; SerialChannel's DEFAULT uses the same entries.
     */
    public static String baudRateString = baudRateValues[7];
    public static String databitString = databitValues[1];
    public static String parityString = parityValues[0];
    public static String stopbitString = stopbitValues[0];

    /** The system's serial ports, and whether each one was free at the last scan. */
    public static String[] portValues = new String[0];
    /**
     * Indexed like portValues.
     */
    static boolean[] portFree = new boolean[0];

    /**
     * The start-up scan: reports to the splash handler and then releases the splash.
     */
    public static void initPortVal(InitPortValues initPort, HandleScanEvent handler) {
        initPort.initPortSet(handler);
        // handler must be non-null here. notifyFinish follows END_SCANNING.
        handler.notifyFinish();
    }

    /**
     * Scans the ports again. handler may be null.
     */
    public static void refreshPortState(HandleScanEvent handler) {
        new InitPortValues().initPortSet(handler);
        if (handler != null)
            handler.notifyFinish();
    }

    public static synchronized void setPortFree(int port, boolean free) {
        // port indexes portValues; out of range throws ArrayIndexOutOfBoundsException.
        portFree[port] = free;
    }

    /** Whether each port of portValues was free at the last scan. */
    public static synchronized boolean[] getPortFree() {
        // A copy, so callers cannot change the shared array.
        return (boolean[]) portFree.clone();
    }
}
