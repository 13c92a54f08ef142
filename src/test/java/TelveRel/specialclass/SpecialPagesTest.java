package TelveRel.specialclass;

import static org.junit.jupiter.api.Assertions.*;

import TelveRel.DeviceService.Data;
import TelveRel.Hardware.Parser;
import TelveRel.ScannerFixture;
import TelveRel.User.listener.CommandListener;
import datalogic.image.BMPProducer;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Observable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.swing.ImageIcon;
import org.junit.jupiter.api.Test;

class SpecialPagesTest {

    /** A page's listener: it gets what the scanner sends through ReaderServer. */
    static class Received extends CommandListener {
        final LinkedBlockingQueue<byte[]> data = new LinkedBlockingQueue<>();
        public void update(Observable o, Object arg) {
            if (((Data) arg).isThereData())
                data.add(((Data) arg).getDataBuffer());
        }
        byte[] next() throws InterruptedException {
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
            assertFalse(page.sendEnableImageMessage().getName().startsWith("ERROR"));
            page.sendGetImageMessage();
            byte[] bmp = page.next();
            assertEquals("BM", new String(bmp, 0, 2));
            ImageIcon icon = new ImageIcon(java.awt.Toolkit.getDefaultToolkit().createImage(new BMPProducer(bmp)));
            assertEquals(160, icon.getIconWidth());
            assertEquals(120, icon.getIconHeight());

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
            fixture.scanner.type("8012345678903");
            fixture.scanner.type("TELVEREL-0001");
            assertEquals("8012345678903\r", new String(page.next()));
            assertEquals("TELVEREL-0001\r", new String(page.next()));
            page.sendGetStringMessage();
            assertEquals("TELVEREL-0001\r", new String(page.next()));
            page.deleteObserver();
            parser.disconnect();
        }
    }

    @Test
    void theDebugPageShowsTheAnswerAndTheRefusal() throws Exception {
        try (ScannerFixture fixture = new ScannerFixture()) {
            Parser parser = fixture.connect();
            Debug debug = new Debug();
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
        ComplexTextFieldDialogKeyboard keyboard =
            new ComplexTextFieldDialogKeyboard(null, "", -1, new int[][] {{48, 57}});
        keyboard.textField_keyPressed(new KeyEvent(keyboard.textField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_1, '1'));
        assertTrue(keyboard.textField.isEditable());
        keyboard.textField_keyPressed(new KeyEvent(keyboard.textField, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_Q, 'q'));
        assertFalse(keyboard.textField.isEditable());

        VarTextFieldHex field = new VarTextFieldHex();
        field.setMax(4);
        field.setValue("4142");
        assertEquals("4142", field.getValue());
    }
}
