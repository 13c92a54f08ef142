package TelveRel;

import TelveRel.DeviceService.NewDeviceServiceFactory;
import TelveRel.Hardware.Channel.InitializationData;
import TelveRel.Hardware.HWFactory;
import TelveRel.Hardware.Parser;
import TelveRel.User.listener.CommandListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import scanner.SimulatedScanner;

/**
 * The simulated scanner on the far end of a socat pair whose near end is /dev/ttyUSB9, with
 * InitializationData pointing at that port.
 */
public class ScannerFixture implements AutoCloseable {

    public final SocatPair pair;
    public final SimulatedScanner scanner;

    public ScannerFixture() throws Exception {
        pair = new SocatPair("/dev/ttyUSB9", "/tmp/ttyUSB9-scanner");
        // The simulator reads and writes the far end, while the program sees /dev/ttyUSB9.
        scanner = new SimulatedScanner(new FileInputStream(pair.farEnd), new FileOutputStream(pair.farEnd));
        Thread t = new Thread(() -> {
            try {
                scanner.run();
            } catch (Exception ex) {
                // the line was closed
            }
        });
        // A daemon thread, so a simulator still blocked on the line does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
        // The rescan lists the new port as free before anything opens it.
        InitializationData.refreshPortState(null);
        InitializationData.portName = "ttyUSB9";
    }

    /** Connects to the scanner and hands the device server to the pages' listeners. */
    public Parser connect() throws Exception {
        // Mode 0 uses the portName set in the constructor.
        Parser parser = new HWFactory().create(0, false, null);
        new CommandListener().setDeviceServer(new NewDeviceServiceFactory(true).create(parser));
        return parser;
    }

    public void close() throws Exception {
        // Ending socat closes the line, and the simulator's thread then ends through its
        // exception.
        pair.close();
    }
}
