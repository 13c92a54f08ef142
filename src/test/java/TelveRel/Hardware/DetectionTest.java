/*
 * Tests how HWFactory finds the scanner and reports its search to HWFactoryListener. Events
 * records each callback as text. Mode 0 probes the port in InitializationData.portName, and mode 1
 * probes only the system ports set in a mask, leaving the found port in portName. Mode 3 goes
 * through the native USB library and returns a SimpleUSBParser. The last test checks that a silent
 * line gives null in modes 0 and 3, and that a SimpleUSBParser on a fresh USBport stays
 * unconnected.
 */
package TelveRel.Hardware;

import static org.junit.jupiter.api.Assertions.*;

import TelveRel.Hardware.Channel.InitializationData;
import TelveRel.ScannerFixture;
import TelveRel.SocatPair;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class DetectionTest {

    static class Events implements HWFactoryListener {
        List<String> seen = new ArrayList<>();
        public void queryingPort(HWFactoryEvent e) { seen.add("query " + e.getPortName() + " " + e.getBaudRate()); }
        public void portAlreadyOpenFound(HWFactoryEvent e) { seen.add("busy " + e.getPortName()); }
        public void systemPortDetected(HWFactoryEvent e) { seen.add("port " + e.getPortName()); }
        public void endCheckingSystemPorts(HWFactoryEvent e) { seen.add("end"); }
        public void remoteCreateRequest(HWFactoryEvent e) { seen.add("remote"); }
    }

    @Test
    void findsTheScannerOnTheChosenPortAndByAutodetect() throws Exception {
        try (ScannerFixture fixture = new ScannerFixture()) {
            HWFactory factory = new HWFactory();
            Events events = new Events();
            factory.addListener(events);
            Parser parser = factory.create(0, false, null);
            assertTrue(parser.getDeviceIdentification().contains("<device name=\"GRYPHON\""));
            assertEquals("", parser.getCradleIdentification());
            // containsAll checks that these events occurred but not their order.
            assertTrue(events.seen.containsAll(List.of("port ttyUSB9", "end", "query ttyUSB9 115200")));
            parser.closePort();

            // Cleared so the assert below proves the autodetect set portName itself.
            InitializationData.portName = "";
            // The mask is parallel to systemPorts() and only the ttyUSB9 entry is set.
            boolean[] mask = new boolean[factory.systemPorts().length];
            mask[List.of(factory.systemPorts()).indexOf("ttyUSB9")] = true;
            parser = factory.create(1, false, mask);
            assertNotNull(parser);
            assertEquals("ttyUSB9", InitializationData.portName);
            parser.closePort();
        }
    }

    @Test
    void findsTheScannerThroughTheNativeUsbLibrary() throws Exception {
        try (ScannerFixture fixture = new ScannerFixture()) {
            Events events = new Events();
            HWFactory factory = new HWFactory();
            factory.addListener(events);
            Parser parser = factory.create(3, false, null);
            assertTrue(parser instanceof SimpleUSBParser);
            assertTrue(parser.getDeviceIdentification().startsWith("<device name=\"GRYPHON\""));
            // Exactly one event, a query, and no port-listing events, because this path does not
            // scan serial ports.
            assertEquals(List.of("query USB "), events.seen);
            // Only the first two bytes of the description buffer are checked.
            assertEquals("PK", new String(parser.getGuiDecription().getDataBuffer(), 0, 2));
            assertEquals("BRG ", new String(parser.parse("$+$!BR $-").getDataBuffer()));
            parser.disconnect();
        }
    }

    @Test
    void noScannerAnsweringGivesNoParser() throws Exception {
        try (SocatPair silent = new SocatPair("/dev/ttyUSB9", "/tmp/ttyUSB9-silent")) {
            // The rescan makes the silent pair's port known before both modes are tried on it.
            InitializationData.refreshPortState(null);
            InitializationData.portName = "ttyUSB9";
            assertNull(new HWFactory().create(0, false, null));
            assertNull(new HWFactory().create(3, false, null));
        }
        // No scanner is attached here, so connect leaves the parser unconnected.
        SimpleUSBParser usb = new SimpleUSBParser(new USBport());
        usb.connect();
        assertFalse(usb.isConnected());
    }
}
