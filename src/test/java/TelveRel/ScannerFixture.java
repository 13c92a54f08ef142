package TelveRel;

import TelveRel.Hardware.Channel.InitializationData;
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
        scanner = new SimulatedScanner(new FileInputStream(pair.farEnd), new FileOutputStream(pair.farEnd));
        Thread t = new Thread(() -> {
            try {
                scanner.run();
            } catch (Exception ex) {
                // the line was closed
            }
        });
        t.setDaemon(true);
        t.start();
        InitializationData.refreshPortState(null);
        InitializationData.portName = "ttyUSB9";
    }

    public void close() throws Exception {
        pair.close();
    }
}
