/*
 * Tests XModem1K by having the test play the far end of the line. Two Line queues carry bytes each
 * way, and end() wraps them in a minimal ComunicationInterface. The program's stream runs on a
 * separate thread because each transfer waits for the other side's handshake bytes. The tests
 * cover a checksum-mode send, CRC-mode receipt of 128- and 1024-byte blocks, and a write failure
 * reaching flush.
 */
package TelveRel.Hardware;

import static org.junit.jupiter.api.Assertions.*;

import TelveRel.Hardware.Channel.ComunicationInterface;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Observer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** XModem1K against the other end of a line, played by the test. */
class XModemTest {

    /** One way of a line: what is written to writer comes out here. */
    static class Line extends InputStream {
        /**
         * Unbounded, so a write never blocks; the reader blocks instead.
         */
        final LinkedBlockingQueue<Integer> bytes = new LinkedBlockingQueue<>();
        final OutputStream writer = new OutputStream() {
            public void write(int b) {
                // Masking stores each byte as 0..255, so the asserts compare unsigned values.
                bytes.add(b & 0xFF);
            }
        };
        /**
         * Reports the queued count, letting the program check for bytes without blocking.
         */
        public int available() {
            return bytes.size();
        }
        /**
         * Blocks until a byte arrives and never returns -1, so the stream has no end.
         */
        public int read() throws IOException {
            try {
                return bytes.take();
            } catch (InterruptedException ex) {
                throw new IOException(ex);
            }
        }
        /** The next byte the program sent, waited for. */
        int next() throws InterruptedException {
            // Waits up to five seconds; a null result fails the test with "nothing sent" instead
            // of hanging.
            Integer b = bytes.poll(5, TimeUnit.SECONDS);
            assertNotNull(b, "nothing sent");
            return b;
        }
    }

    /**
     * A stub that only routes the two streams: open and close do nothing, getProperty answers "8"
     * for every key, sendReceive returns "" and observers are ignored.
     */
    static ComunicationInterface end(InputStream in, OutputStream out) {
        return new ComunicationInterface() {
            public void open() {}
            public void close() {}
            public InputStream getInputStream() { return in; }
            public OutputStream getOutputStream() { return out; }
            public String setProperty(String key, String value) { return null; }
            public String getProperty(String key) { return "8"; }
            public String sendReceive(String cmd) { return ""; }
            public void addObserver(Observer o) {}
            public void deleteObserver(Observer o) {}
        };
    }

    /**
     * CRC-16 with polynomial 0x1021 and initial value 0, most significant bit first. Bits above 15
     * pile up in the int but never shift back down, so one mask at the end is enough. For the
     * single byte 0x01 the value is 0x0100, shifted left seven times to 0x8000, and the eighth
     * step gives 0x10000 ^ 0x1021, which masks to 0x1021.
     */
    static int crc(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++)
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xFFFF;
    }

    @Test
    void aReceiverAskingForChecksumsGetsOneAfterEachBlock() throws Exception {
        Line toProgram = new Line(), fromProgram = new Line();
        XModem1K xmodem = new XModem1K(end(toProgram, fromProgram.writer));
        xmodem.open();
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) (200 + i);
        // The write waits for the receiver's start byte, so it runs apart from the test, which
        // answers.
        Thread sender = new Thread(() -> {
            try {
                xmodem.getOutputStream().write(data);
                xmodem.getOutputStream().flush();
            } catch (IOException ex) {
                // the asserts below fail
            }
        });
        sender.start();
        toProgram.writer.write(21); // NAK: checksum mode
        assertEquals(1, fromProgram.next()); // SOH
        // Block number 1, then its complement 255 - 1 = 254.
        assertEquals(1, fromProgram.next());
        assertEquals(254, fromProgram.next());
        int sum = 0;
        for (int i = 0; i < 128; i++) {
            int b = fromProgram.next();
            // The 100 data bytes are padded with zeros up to 128. Values run from 200 up, wrapping
            // past 255 as signed bytes, so they are compared unsigned.
            assertEquals(i < data.length ? data[i] & 0xFF : 0, b);
            sum += b;
        }
        // The checksum is the sum of all 128 bytes, low 8 bits only.
        assertEquals(sum & 0xFF, fromProgram.next());
        toProgram.writer.write(6); // ACK
        assertEquals(4, fromProgram.next()); // EOT
        // Acknowledges the EOT so the sender's flush can return.
        toProgram.writer.write(6);
        sender.join(5000);
    }

    @Test
    @Timeout(30) // an array read that goes to the raw line waits for ever
    void blocksOfBothSizesAreReceivedAsBytesOf0To255() throws Exception {
        Line toProgram = new Line(), fromProgram = new Line();
        XModem1K xmodem = new XModem1K(end(toProgram, fromProgram.writer));
        xmodem.open();
        // One 128-byte block and one 1024-byte block of i*7 mod 256, which covers values above
        // 127; no byte is left equal to 13.
        byte[] sent = new byte[128 + 1024];
        for (int i = 0; i < sent.length; i++)
            sent[i] = (byte) (i * 7 % 256 == 13 ? 14 : i * 7 % 256);
        InputStream in = xmodem.getInputStream();
        Thread sender = new Thread(() -> {
            try {
                // In this mode the program opens the transfer by sending 'C'.
                assertEquals('C', fromProgram.next());
                int offset = 0;
                for (int block = 1, size = 128; block <= 2; block++, size = 1024) {
                    byte[] data = new byte[size];
                    System.arraycopy(sent, offset, data, 0, size);
                    offset += size;
                    // The header byte is 1 for a 128-byte block and 2 for a 1024-byte block,
                    // followed by the block number and its complement.
                    toProgram.writer.write(size == 128 ? 1 : 2);
                    toProgram.writer.write(block);
                    toProgram.writer.write(255 - block);
                    toProgram.writer.write(data);
                    // CRC high byte first, then low; the writer's mask keeps the low 8 bits of
                    // each.
                    toProgram.writer.write(crc(data) >> 8);
                    toProgram.writer.write(crc(data));
                    assertEquals(6, fromProgram.next());
                }
                toProgram.writer.write(4);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        sender.start();
        byte[] received = new byte[sent.length];
        // The first 300 bytes are read one at a time, crossing the boundary after byte 128 into
        // the second block.
        for (int i = 0; i < 300; i++) {
            int b = in.read();
            assertTrue(b >= 0 && b <= 255, "read() gave " + b);
            received[i] = (byte) b;
        }
        // The remaining 852 bytes must arrive through one array read that returns the full count.
        assertEquals(sent.length - 300, in.read(received, 300, sent.length - 300));
        assertArrayEquals(sent, received);
        sender.join(5000);
    }

    @Test
    void aWriteThatFailsFailsTheTransfer() throws Exception {
        // 'C' is queued before open, so the receiver's request is already waiting when the write
        // starts.
        Line toProgram = new Line();
        toProgram.writer.write('C');
        XModem1K xmodem = new XModem1K(end(toProgram, new OutputStream() {
            public void write(int b) throws IOException {
                throw new IOException("the line is down");
            }
        }));
        xmodem.open();
        // The write itself does not throw; the line failure must surface at flush.
        xmodem.getOutputStream().write(new byte[10]);
        assertThrows(IOException.class, () -> xmodem.getOutputStream().flush());
    }
}
