/*
 * Exercises the serial channel layer against a socat pseudo-terminal linked at /dev/ttyUSB9. The
 * first test runs the start-up port scan, which reports progress to a HandleScanEvent. Through
 * InitializationData it then checks that the port is listed free, busy while a channel holds it,
 * and free again after close. The second test puts a SerialChannel on the far end and has a thread
 * play the device, checking that sendReceive returns the reply line, or an empty string when
 * nothing answers. Both tests share static InitializationData state and set portName before
 * HWChannelFactory creates a channel.
 */
package TelveRel.Hardware.Channel;

import static org.junit.jupiter.api.Assertions.*;

import TelveRel.SocatPair;
import java.util.ArrayList;
import java.util.List;
import javax.comm.PortInUseException;
import org.junit.jupiter.api.Test;

class SerialPortsTest {

    /**
     * Records each scan callback as text in call order, so the asserts can check the sequence.
     */
    static class Recorder implements HandleScanEvent {
        List<String> events = new ArrayList<>();
        public void notifyStartScan(String portName) { events.add("start " + portName); }
        public void notifyEndScan() { events.add("end"); }
        public void notifyFinish() { events.add("finish"); }
        public void setDelta(int numPort) { events.add("delta " + numPort); }
    }

    /**
     * portValues and getPortFree() are parallel arrays: the flag at a name's index is that port's
     * state at the last scan. The contains check comes first so indexOf never yields -1.
     */
    private static boolean freeAtLastScan(String name) {
        List<String> ports = List.of(InitializationData.portValues);
        assertTrue(ports.contains(name), "listed: " + ports);
        return InitializationData.getPortFree()[ports.indexOf(name)];
    }

    @Test
    void startUpScanListsThePortFreeThenBusy() throws Exception {
        try (SocatPair pair = new SocatPair("/dev/ttyUSB9", "/tmp/ttyUSB9-test-end")) {
            InitPortValues initPort = new InitPortValues();
            Recorder splash = new Recorder();
            InitializationData.initPortVal(initPort, splash);
            initPort.myWait(); // the splash thread's last wait: the finish is kept
            assertTrue(freeAtLastScan("ttyUSB9"));
            int ports = InitializationData.portValues.length;
            // setDelta comes before any start event and carries the number of listed ports.
            assertEquals("delta " + ports, splash.events.get(0));
            assertTrue(splash.events.contains("start ttyUSB9"));
            // The scan ends with a start for the END_SCANNING marker followed by finish.
            assertEquals(List.of("start END_SCANNING", "finish"),
                         splash.events.subList(splash.events.size() - 2, splash.events.size()));

            // create() takes no port, so the port goes into InitializationData.portName first.
            InitializationData.portName = "ttyUSB9";
            ComunicationInterface holder = new HWChannelFactory().create();
            holder.open();
            try {
                Recorder refresh = new Recorder();
                InitializationData.refreshPortState(refresh);
                assertFalse(freeAtLastScan("ttyUSB9"));
                assertEquals("finish", refresh.events.get(refresh.events.size() - 1));
                // While the holder keeps the port open, a second open of the same port must fail
                // with PortInUseException.
                assertThrows(PortInUseException.class, () -> new HWChannelFactory().create().open());
            } finally {
                holder.close();
            }
            // A null listener is accepted, and the rescan after close must see the port free
            // again.
            InitializationData.refreshPortState(null);
            assertTrue(freeAtLastScan("ttyUSB9"));
        }
    }

    @Test
    void sendReceiveGetsTheAnswerAndNothingOnSilence() throws Exception {
        try (SocatPair pair = new SocatPair("/dev/ttyUSB9", "/tmp/ttyUSB9-test-end")) {
            InitializationData.portName = "ttyUSB9";
            ComunicationInterface channel = new HWChannelFactory().create();
            SerialChannel device = new SerialChannel(pair.farEnd, "115200", "8", "None", "1");
            channel.open();
            device.open();
            try {
                // Plays the device: it loops until exactly five bytes have arrived, since read may
                // return fewer, then answers with one line.
                Thread answering = new Thread(() -> {
                    try {
                        byte[] line = new byte[5];
                        int n = 0;
                        while (n < line.length)
                            n += device.getInputStream().read(line, n, line.length - n);
                        assertEquals("$?$0\r", new String(line));
                        device.getOutputStream().write("<device name=\"GRYPHON\"/>\r".getBytes());
                    } catch (Exception ex) {
                        throw new RuntimeException(ex);
                    }
                });
                answering.start();
                // sendReceive blocks until the reply line arrives; join then waits for the device
                // thread to finish.
                assertEquals("<device name=\"GRYPHON\"/>\r", channel.sendReceive("$?$0\r"));
                answering.join();
                // Nothing answers this command, so the result is the empty string.
                assertEquals("", channel.sendReceive("^?^0\r"));
            } finally {
                channel.close();
                device.close();
            }
            // The channel opens again after close.
            channel.open();
            channel.close();
        }
    }
}
