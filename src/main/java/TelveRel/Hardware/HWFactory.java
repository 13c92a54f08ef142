package TelveRel.Hardware;

import TelveRel.Datalogic.Util.Controller;
import TelveRel.Hardware.Channel.HandleScanEvent;
import TelveRel.Hardware.Channel.InitPortValues;
import TelveRel.Hardware.Channel.InitializationData;
import TelveRel.Hardware.Channel.SerialChannel;

import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * Finds a scanner on the ports of this machine and gives its Parser. It is exported when made, so
 * a server can bind it and remote clients detect the scanners of the server's machine.
 */
public class HWFactory extends UnicastRemoteObject implements RemoteHWFactory {

    /**
     * Set by the start (false) and by the splash's click handler, which nothing registers; detection
     * does not read it, since USB detection (type 3) always goes through the native USB library.
     */
    public static boolean trySimpleUSBParser = false;

    /**
     * fire works on a copy, so a listener added or removed meanwhile does not disturb the round.
     */
    private final Vector listeners = new Vector();
    /**
     * Volatile: stopDetecting arrives on another thread, often an RMI call, while create runs.
     */
    private volatile boolean stopDetecting = false;
    private Controller controller;

    public HWFactory() throws RemoteException {
        super();
    }

    /**
     * Method create.
     * @param detectionType 0 the port and settings of InitializationData, 1 fast autodetect (each
     * port at 115200 baud), 2 full autodetect (each port at every baud rate), 3 USB (the native
     * USB library)
     * @param remote true when the caller is a remote client: the parser is exported for it
     * @param portMask which of systemPorts() autodetect tries; null for all
     * @return the parser of the scanner found, null when none answers
     */
    public Parser create(int detectionType, boolean remote, boolean portMask[]) throws Exception, RemoteException {
        // Reset on each create, so a stop sent before this call does not cancel it.
        stopDetecting = false;
        if (remote) {
            String client;
            try {
                // getClientHost throws when the current thread is not serving a remote call.
                client = RemoteServer.getClientHost();
            }
            catch (Exception ex) {
                client = "unknown";
            }
            fire(4, null, null, client);
        }
        Parser parser = detectionType == 3 ? createUSBParser() : detect(detectionType, portMask);
        // A remote caller gets the parser wrapped in RemoteParser.
        if (parser != null && remote)
            return new RemoteParser(parser);
        return parser;
    }

    private Parser detect(int detectionType, boolean portMask[]) throws Exception {
        // A fresh scan, so the busy flags are current.
        new InitPortValues().initPortSet(null);
        String[] ports = systemPorts();
        boolean[] free = systemFreePorts();
        for (int i = 0; i < ports.length; i++) {
            fire(0, ports[i], null, null);
            if (!free[i])
                fire(1, ports[i], null, null);
        }
        fire(2, null, null, null);
        // Only the chosen port is tried, even when the scan found it busy.
        if (detectionType == 0)
            return tryPort(InitializationData.portName, InitializationData.baudRateString,
                           InitializationData.databitString, InitializationData.parityString,
                           InitializationData.stopbitString);
        // Any type other than 0, 2 or 3 tries 115200 only. Type 2 goes from 115200 down to 1200.
        String[] bauds = {InitializationData.baudRateValues[7]};
        if (detectionType == 2) {
            bauds = new String[InitializationData.baudRateValues.length];
            for (int b = 0; b < bauds.length; b++)
                bauds[b] = InitializationData.baudRateValues[bauds.length - 1 - b];
        }
        for (int i = 0; i < ports.length; i++) {
            // portMask is indexed like systemPorts(); ports past its end are skipped, and busy
            // ports are never tried.
            boolean allowed = (portMask == null || (i < portMask.length && portMask[i])) && free[i];
            for (int b = 0; allowed && b < bauds.length; b++) {
                // Autodetect always uses 8 data bits, no parity and 1 stop bit.
                Parser parser = tryPort(ports[i], bauds[b], InitializationData.databitValues[1],
                                        InitializationData.parityValues[0],
                                        InitializationData.stopbitValues[0]);
                if (parser != null)
                    return parser;
            }
        }
        return null;
    }

    /**
     * Asks the scanner on one port for its identification; the port and settings of a scanner
     * that answers go into InitializationData.
     */
    private Parser tryPort(String port, String baud, String dataBits, String parity, String stopBits)
        throws Exception {
        // Only Boolean.FALSE from canContinue stops; any other answer, null included, lets
        // detection go on.
        if (stopDetecting || (controller != null && Boolean.FALSE.equals(controller.canContinue())))
            return null;
        // Fired before opening, so listeners see every try, even one that fails.
        fire(3, port, baud, null);
        SerialParser parser = new SerialParser(new SerialChannel(port, baud, dataBits, parity, stopBits));
        try {
            parser.openPort();
        }
        catch (Exception ex) {
            System.out.println("HWFactory: " + port + " " + ex);
            return null;
        }
        // A stop during the identification drops even a scanner that answered.
        if (!stopDetecting && (parser.getCradleIdentification().indexOf("<device") != -1
                               || parser.getDeviceIdentification().indexOf("<device") != -1)) {
            // Stored so that a later type 0 create goes straight to this scanner.
            InitializationData.portName = port;
            InitializationData.baudRateString = baud;
            InitializationData.databitString = dataBits;
            InitializationData.parityString = parity;
            InitializationData.stopbitString = stopBits;
            return parser;
        }
        parser.closePort();
        return null;
    }

    /**
     * The scanner on the native USB library, whose port name is then "USB"; null when the library
     * is missing or no scanner answers.
     */
    private Parser createUSBParser() {
        try {
            fire(3, "USB", "", null);
            SimpleUSBParser parser = new SimpleUSBParser(new USBport());
            parser.deviceIdentification = new String(parser.parse("$?$0").getDataBuffer());
            if (parser.deviceIdentification.indexOf("<device") != -1) {
                InitializationData.portName = "USB";
                return parser;
            }
            parser.disconnect();
            return null;
        }
        catch (Throwable ex) {
            System.out.println("HWFactory: no native USB " + ex);
            return null;
        }
    }

    /**
     * Sends an event to every listener; one that fails does not stop the others.
     * @param kind 0 systemPortDetected, 1 portAlreadyOpenFound, 2 endCheckingSystemPorts,
     * 3 queryingPort, 4 remoteCreateRequest
     */
    private void fire(int kind, String port, String baud, String client) {
        HWFactoryEvent e = new HWFactoryEvent(this, port, baud, client);
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            HWFactoryListener l = (HWFactoryListener) all[i];
            try {
                switch (kind) {
                    case 0: l.systemPortDetected(e); break;
                    case 1: l.portAlreadyOpenFound(e); break;
                    case 2: l.endCheckingSystemPorts(e); break;
                    case 3: l.queryingPort(e); break;
                    // Any kind other than 0 to 3 is a remoteCreateRequest.
                    default: l.remoteCreateRequest(e);
                }
            }
            catch (Exception ex) {
                // A failing listener, a vanished remote one included, stays registered.
                System.out.println("HWFactory: a listener failed " + ex);
            }
        }
    }

    public void addListener(HWFactoryListener hfl) throws RemoteException {
        listeners.add(hfl);
    }

    public void removeListener(HWFactoryListener hfl) throws RemoteException {
        listeners.remove(hfl);
    }

    public void setController(Controller cont) throws RemoteException {
        controller = cont;
    }

    public void stopDetecting() throws RemoteException {
        stopDetecting = true;
    }

    /**
     * Called with the client's interface, port, baud rate, parity, data bits and stop bits, in
     * this order.
     */
    public void setupInitializationData(String interfaceString, String portName, String baudRate,
                                        String parity, String dataBits, String stopBits)
        throws RemoteException {
        // Parity comes before data bits here, unlike the SerialChannel constructor.
        InitializationData.interfaceString = interfaceString;
        InitializationData.portName = portName;
        InitializationData.baudRateString = baudRate;
        InitializationData.parityString = parity;
        InitializationData.databitString = dataBits;
        InitializationData.stopbitString = stopBits;
    }

    /**
     * @return 0 free, 1 busy, -1 not a port of this machine
     */
    public int portState(String port) throws RemoteException {
        // Answers from the last scan; no port is opened here.
        String[] ports = systemPorts();
        boolean[] free = systemFreePorts();
        for (int i = 0; i < ports.length; i++)
            if (ports[i].equals(port))
                return free[i] ? 0 : 1;
        return -1;
    }

    public String[] systemPorts() throws RemoteException {
        // The shared array itself; a remote caller gets a copy through serialization.
        return InitializationData.portValues;
    }

    public boolean[] systemFreePorts() throws RemoteException {
        return InitializationData.getPortFree();
    }

    public void setSystemPortFree(int p, boolean free) throws RemoteException {
        // p indexes systemPorts().
        InitializationData.setPortFree(p, free);
    }

    public void setPortName(String portName) throws RemoteException {
        InitializationData.portName = portName;
    }

    public String getPortName() throws RemoteException {
        return InitializationData.portName;
    }

    public void setBaudRate(String baudRate) throws RemoteException {
        InitializationData.baudRateString = baudRate;
    }

    /**
     * handler may be null (it cannot travel to a remote factory).
     */
    public void refreshPortState(HandleScanEvent data) throws RemoteException {
        InitializationData.refreshPortState(data);
    }
}
