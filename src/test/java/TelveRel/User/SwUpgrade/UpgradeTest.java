/*
 * Checks the firmware upgrade against the fixture's scanner. The tracker's key array brings up the
 * boot menu, "@a" starts a download, and XModem1K sends a generated firmware file over the same
 * port. After the reboot prompt, "@b" leaves the loader, and the identification query must then
 * report the release written in the file's tag. A second test needs no port: it checks that the
 * tracker judges a file compatible by comparing the CompId in the file header with the one in the
 * device answer.
 */
package TelveRel.User.SwUpgrade;

import static org.junit.jupiter.api.Assertions.*;

import TelveRel.Hardware.Channel.ComunicationInterface;
import TelveRel.Hardware.Channel.HWChannelFactory;
import TelveRel.Hardware.XModem1K;
import TelveRel.ScannerFixture;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;
import org.junit.jupiter.api.Test;

class UpgradeTest {

    static final String DEVICE = "<device name=\"GRYPHON\" sw_release=\"610012345\" model=\"D432\" CompId=\"F306000000\"/>";

    /**
     * Builds a firmware file: a text header of "FIRMWARE", CR LF, the tag, CR LF, then 3000
     * pseudo-random bytes; the fixed seed 1 gives every call the same body, so two files differ
     * only in their tags.
     */
    static byte[] firmware(String tag) {
        byte[] body = new byte[3000];
        new Random(1).nextBytes(body);
        // A nonzero last byte keeps the body whole when the receiver strips trailing zero bytes as
        // XMODEM padding; a random body ending in 0 would come back shorter and fail the array
        // comparison.
        body[body.length - 1] = 'E';
        byte[] head = ("FIRMWARE\r\n" + tag + "\r\n").getBytes();
        byte[] all = new byte[head.length + body.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(body, 0, all, head.length, body.length);
        return all;
    }

    /** Reads until text arrives or the time is over. */
    static String waitFor(ComunicationInterface port, String text, long ms) throws Exception {
        // Polls every 10 ms and takes one byte at a time, so it stops as soon as the text is
        // complete; on time-out it returns whatever came, and callers assert on that result.
        InputStream in = port.getInputStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && !got.toString().contains(text)) {
            if (in.available() > 0)
                got.write(in.read());
            else
                Thread.sleep(10);
        }
        return got.toString();
    }

    @Test
    void theFirmwareGoesToTheBootLoaderByXmodemAndTheScannerRebootsWithItsRelease() throws Exception {
        try (ScannerFixture fixture = new ScannerFixture()) {
            SwUpgradeTracker tracker = new SwUpgradeTracker(null);
            tracker.setDeviceAnswer(DEVICE);
            byte[] file = firmware("<device name=\"GRYPHON\" sw_release=\"610099999\" CompId=\"F306000000\"/>");
            ComunicationInterface port = new HWChannelFactory().create();
            port.setProperty("DEFAULT", "");
            port.open();
            // The key array must put the scanner in its boot loader, whose menu lists "@b "; only
            // then does "@a" start a download.
            port.getOutputStream().write(tracker.getKeyArray());
            assertTrue(waitFor(port, "@b ", 3000).contains("@b "));
            port.getOutputStream().write("@a".getBytes());
            assertTrue(waitFor(port, "Downloading", 3000).contains("Downloading"));

            // XModem1K runs over the port that is already open, with 1024-byte blocks.
            XModem1K xmodem = new XModem1K(port);
            xmodem.open();
            xmodem.setProperty("BLOCKSIZE", "1024");
            xmodem.getOutputStream().write(file);
            xmodem.getOutputStream().flush();
            xmodem.close();
            // The scanner keeps the received file without its padding, so it must equal the sent
            // file byte for byte.
            assertArrayEquals(file, fixture.scanner.firmware);

            // The port is opened again for the plain-text exchange; the loader prompts for a
            // command only after a delay following the reboot, hence the 10 s wait.
            port.open();
            assertTrue(waitFor(port, "Waiting for a command...", 10000).contains("Waiting for a command..."));
            port.getOutputStream().write("@b\r\n".getBytes());
            // The pause gives the scanner time to leave the loader before the query, whose answer
            // must carry the file's release, 610099999 instead of 610012345.
            Thread.sleep(300);
            assertTrue(port.sendReceive("$?$0\r").contains("sw_release=\"610099999\""));
            port.close();
        }
    }

    @Test
    void aFileIsTakenOnlyWithTheScannersCompId() {
        SwUpgradeTracker tracker = new SwUpgradeTracker(null);
        tracker.setDeviceAnswer(DEVICE);
        // Same CompId in the device answer and in the file: compatible.
        tracker.setFileContent(firmware("<device name=\"GRYPHON\" CompId=\"F306000000\"/>"));
        assertTrue(tracker.areFileAndDeviceCompatible());
        // A different CompId is a sure incompatibility; a file with no CompId at all is reported
        // as one present only in the device.
        tracker.setFileContent(firmware("<device name=\"GRYPHON\" CompId=\"F399999999\"/>"));
        assertFalse(tracker.areFileAndDeviceCompatible());
        assertEquals(SwUpgradeTracker.FIRMWARE_SURE_INCOMPATIBILITY_DIFFERENT_COMP_ID,
                     tracker.getFirmwareCompatibilityDetails());
        tracker.setFileContent(firmware("<device name=\"GRYPHON\"/>"));
        assertEquals(SwUpgradeTracker.FIRMWARE_SURE_INCOMPATIBILITY_COMP_ID_ONLY_IN_DEVICE,
                     tracker.getFirmwareCompatibilityDetails());
    }
}
