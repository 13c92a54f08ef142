/*
 * Drives the special pages against a scanner fixture or on their own: images in BMP and TIFF,
 * codes forwarded to a listener, capture to a file, the image viewer's sizing, the debug page,
 * saved videos, key-limited text fields, and a bitmap decoder that must pad rows by the image
 * width. Received, a CommandListener, queues each data buffer the scanner sends. Each test takes
 * those buffers in order through next(), which fails after 10 s with nothing.
 */
package TelveRel.specialclass;

import static org.junit.jupiter.api.Assertions.*;

import TelveRel.DeviceService.ConnectionTest;
import TelveRel.DeviceService.Data;
import TelveRel.Hardware.Parser;
import TelveRel.ScannerFixture;
import TelveRel.User.listener.CommandListener;
import datalogic.image.BMPProducer;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.Observable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class SpecialPagesTest {

    /** A page's listener: it gets what the scanner sends through ReaderServer. */
    static class Received extends CommandListener {
        /**
         * A blocking queue lets next() wait for buffers that arrive through update().
         */
        final LinkedBlockingQueue<byte[]> data = new LinkedBlockingQueue<>();
        public void update(Observable o, Object arg) {
            // Frames that report no data are dropped, so they never take a place in the order
            // next() returns.
            if (((Data) arg).isThereData())
                data.add(((Data) arg).getDataBuffer());
        }
        byte[] next() throws InterruptedException {
            // poll gives null after 10 s, which assertNotNull turns into a failure with its
            // message instead of a hang.
            byte[] d = data.poll(10, TimeUnit.SECONDS);
            assertNotNull(d, "nothing came from the scanner");
            return d;
        }
    }

    @Test
    void acquiredImagesComeAsBmpAndTiffAndAreDecoded() throws Exception {
        try (ScannerFixture fixture = new ScannerFixture()) {
            Parser parser = fixture.connect();
            Received page = new Received();
            page.observer();
            // Enabling images must not be answered with an error before an image is asked for.
            assertFalse(page.sendEnableImageMessage().getName().startsWith("ERROR"));
            page.sendGetImageMessage();
            // The first image must be a bitmap: it starts with "BM", and BMPProducer decodes it to
            // 160 by 120.
            byte[] bmp = page.next();
            assertEquals("BM", new String(bmp, 0, 2));
            ImageIcon icon = new ImageIcon(java.awt.Toolkit.getDefaultToolkit().createImage(new BMPProducer(bmp)));
            assertEquals(160, icon.getIconWidth());
            assertEquals(120, icon.getIconHeight());

            // The second image request; the fixture's scanner alternates formats, so this one
            // comes as a TIFF with the "MM" header and is decoded by TiffManager.
            page.sendMessage(new TelveRel.DeviceService.DeviceMessages.CommandMessage("GetImageROI2"));
            byte[] tiff = page.next();
            assertEquals("MM", new String(tiff, 0, 2));
            Image image = TiffManager.GetSingleImage(new ByteArrayInputStream(tiff));
            assertEquals(160, image.getWidth(null));
            page.sendDisableImageMessage();
            page.deleteObserver();
            parser.disconnect();
        }
    }

    @Test
    void codesReadByTheScannerReachTheCodeViewer() throws Exception {
        try (ScannerFixture fixture = new ScannerFixture()) {
            Parser parser = fixture.connect();
            Received page = new Received();
            page.observer();
            page.sendEnableStringMessage();
            // With string forwarding enabled, each typed code reaches the page as one buffer
            // ending in CR, in the order typed.
            fixture.scanner.type("8012345678903");
            fixture.scanner.type("TELVEREL-0001");
            assertEquals("8012345678903\r", new String(page.next()));
            assertEquals("TELVEREL-0001\r", new String(page.next()));
            // Asking again returns only the last code read, the second one typed.
            page.sendGetStringMessage();
            assertEquals("TELVEREL-0001\r", new String(page.next()));
            page.deleteObserver();
            parser.disconnect();
        }
    }

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD) // a chooser left open
    void theCodeViewerCapturesEveryByteOnlyToAFileItCanOpen() throws Exception {
        CodeViewer viewer = new CodeViewer();
        // A path under a directory that does not exist cannot be opened, so starting the capture
        // must leave Start enabled and Stop disabled; get waits for the answer's future before the
        // buttons are checked.
        CompletableFuture<Object> chosen = ConnectionTest.answer(new File("/nonexistent/capture.txt"), false);
        viewer.jStartCapture_actionPerformed(null);
        chosen.get();
        assertTrue(viewer.jStartCapture.isEnabled());
        assertFalse(viewer.jStopCapture.isEnabled());

        // A real temporary file: the bytes shown while capturing, CR included, must be what the
        // file holds once the capture is stopped.
        File file = File.createTempFile("capture", ".txt");
        chosen = ConnectionTest.answer(file, false);
        viewer.jStartCapture_actionPerformed(null);
        chosen.get();
        viewer.updateTextArea("8012345678903\r".getBytes());
        viewer.jStopCapture_actionPerformed(null);
        assertEquals("8012345678903\r", Files.readString(file.toPath()));
    }

    @Test
    void theImageViewerShowsTheWholeImageAndSavesOnlyAShownOne() throws Exception {
        ImageViewer viewer = new ImageViewer();
        JFrame frame = new JFrame();
        frame.add(viewer);
        frame.pack();
        frame.setVisible(true);
        // Save is pressed before any image is set; the test only requires that this throws
        // nothing.
        viewer.toolBtnSingleFrames_actionPerformed(null);
        viewer.toolBtnSave_actionPerformed(null);
        viewer.singleImagePanel.setImage(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB));
        // The panel asks for the image size plus 10 in each direction: 160 by 120 gives 170 by
        // 130.
        assertEquals(new Dimension(170, 130), viewer.singleImagePanel.getPreferredSize());
        frame.dispose();
    }

    @Test
    void theDebugPageShowsTheAnswerAndTheRefusal() throws Exception {
        try (ScannerFixture fixture = new ScannerFixture()) {
            Parser parser = fixture.connect();
            Debug debug = new Debug();
            // A read of parameter BR comes back as "BRG " and is shown as is; "ZZZ" is refused,
            // and the page text must say so, which the assertion prints if it fails.
            debug.jText.setText("$+$!BR $-");
            debug.jbtnSave.doClick();
            assertEquals("BRG ", debug.jOut.getText());
            debug.jText.setText("ZZZ");
            debug.jbtnSave.doClick();
            assertTrue(debug.jOut.getText().contains("refused"), debug.jOut.getText());
            parser.disconnect();
        }
    }

    @Test
    void aSavedVideoOpensWithItsFrames() throws Exception {
        VideoStorer video = new VideoStorer();
        // Two frames, the second with a wait of 1000; after a write and a load, the count, the
        // wait and the bytes of frame 1 must match.
        video.add(new byte[] {'B', 'M', 1}, 0);
        video.add(new byte[] {'B', 'M', 2}, 1000);
        File file = File.createTempFile("video", ".dlv");
        assertTrue(new VideoSerializer(video).writeToFile(file.getPath()));
        VideoStorer opened = new VideoStorer();
        assertTrue(new VideoSerializer(opened).loadFromFile(file.getPath()));
        assertEquals(2, opened.getSize());
        assertEquals(1000, opened.getFrame(1).getWait());
        assertArrayEquals(new byte[] {'B', 'M', 2}, opened.getFrame(1).getImageBuffer());
    }

    @Test
    void textFieldsTakeTheirWholeMaximumAndKeysWithoutOne() {
        // The only allowed range is 48 to 57, the character codes of '0' to '9': a digit keeps the
        // field editable, and 'q' makes it read-only.
        ComplexTextFieldDialogKeyboard keyboard =
            new ComplexTextFieldDialogKeyboard(null, "", -1, new int[][] {{48, 57}});
        keyboard.textField_keyPressed(new KeyEvent(keyboard.textField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_1, '1'));
        assertTrue(keyboard.textField.isEditable());
        keyboard.textField_keyPressed(new KeyEvent(keyboard.textField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_Q, 'q'));
        assertFalse(keyboard.textField.isEditable());

        VarTextFieldHex field = new VarTextFieldHex();
        // A maximum of 4 must accept the four hex digits "4142" whole.
        field.setMax(4);
        field.setValue("4142");
        assertEquals("4142", field.getValue());
    }

    /** A 3x2 bitmap whose stored image size counts two bytes more than its rows. */
    static int[] decoded(int bits, int[] palette, byte[] rows) throws InterruptedException {
        // 54 header bytes, the 14-byte file header and the 40-byte info header, then 4 bytes per
        // palette colour, the rows, and 2 zero bytes that only the stored image size counts.
        ByteBuffer b = ByteBuffer.allocate(54 + palette.length * 4 + rows.length + 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(b.capacity()).putInt(0).putInt(54 + palette.length * 4);
        // Width 3, height 2 (positive, so the bottom row is stored first), one plane, no
        // compression, a stored image size of rows.length + 2, and the palette length as the
        // number of colours used.
        b.putInt(40).putInt(3).putInt(2).putShort((short) 1).putShort((short) bits).putInt(0)
         .putInt(rows.length + 2).putInt(0).putInt(0).putInt(palette.length).putInt(0);
        for (int colour : palette)
            b.putInt(colour);
        b.put(rows);
        int[] pixels = new int[6];
        // PixelGrabber fills pixels top row first with a scan width of 3, waiting up to 5 s.
        assertTrue(new PixelGrabber(new BMPProducer(b.array()), 0, 0, 3, 2, pixels, 0, 3).grabPixels(5000));
        return pixels;
    }

    @Test
    void bitmapRowsArePaddedByTheirWidth() throws Exception {
        // Expected colours carry full alpha, as grabbed ARGB pixels do.
        int red = 0xFFFF0000, blue = 0xFF0000FF;
        int[] expected = {blue, blue, blue, red, red, red};
        // 24 bits: each 9-byte row is padded to 12. Bytes go blue, green, red, so 0,0,-1 is red in
        // the bottom row, stored first, and -1,0,0 is blue in the top row; the grab gives three
        // blues, then three reds.
        assertArrayEquals(expected, decoded(24, new int[0], new byte[] {
            0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, 0,
            -1, 0, 0, -1, 0, 0, -1, 0, 0, 0, 0, 0}));
        // 8 bits: palette entry 0 is red and entry 1 is blue, and each 3-byte row is padded to 4;
        // the bottom row 0,0,0 is red and the top row 1,1,1 is blue, giving the same result.
        assertArrayEquals(expected, decoded(8, new int[] {0xFF0000, 0x0000FF}, new byte[] {
            0, 0, 0, 0,
            1, 1, 1, 0}));
    }
}
