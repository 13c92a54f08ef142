/*
 * Tests a device server's connection against a scanner fixture and the building of a reader from a
 * model file. The first test disconnects, checks that the port can be opened by a fresh channel,
 * reconnects, and then closes the fixture so that connectionLost fires. The second test drives the
 * model file chooser and the size message from background futures. Each future is started before
 * the factory call, because that call blocks while a modal dialog is open. The helpers find,
 * showing, dismiss and answer search the open windows for these dialogs and close them on the
 * Swing thread.
 */
package TelveRel.DeviceService;

import static org.junit.jupiter.api.Assertions.*;

import TelveRel.DeviceService.DeviceMessages.ConnectMessage;
import TelveRel.DeviceService.DeviceMessages.DisconnectMessage;
import TelveRel.DeviceService.DeviceMessages.GUIDescMessage;
import TelveRel.Hardware.Channel.ComunicationInterface;
import TelveRel.Hardware.Channel.HWChannelFactory;
import TelveRel.Hardware.HWFactory;
import TelveRel.ScannerFixture;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.EventObject;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

public class ConnectionTest {

    /**
     * Counts down a latch on connectionLost and counts completed connections. All other events are
     * ignored.
     */
    static class Lost implements DeviceListener {
        final CountDownLatch lost = new CountDownLatch(1);
        int connections;
        public void xmlFileRequested(EventObject ev) {}
        public void xmlDownloadCompleted(EventObject ev) {}
        public void xmlParseCompleted(EventObject ev) {}
        public void deviceConnectionCompleted(EventObject ev) { connections++; }
        public void deviceDisconnectionCompleted(EventObject ev) {}
        public void connectionLost(EventObject ev) { lost.countDown(); }
        public void guiDownloadFailed(EventObject ev) {}
        public void imageDownloadStart(EventObject ev) {}
        public void imageDownloadFinish(EventObject ev) {}
        public void imageDownloadProgress(EventObject ev) {}
    }

    @Test
    void disconnectFreesThePortAndAScannerThatGoesAwayIsReported() throws Exception {
        ScannerFixture fixture = new ScannerFixture();
        DeviceServer server = new NewDeviceServiceFactory(true).create(new HWFactory().create(0, false, null));
        server.sendMessage(new DisconnectMessage());
        assertFalse(server.isConnected());
        // Opening and closing a fresh channel checks that the disconnect has let go of the port.
        ComunicationInterface port = new HWChannelFactory().create();
        port.open();
        port.close();

        server.sendMessage(new ConnectMessage());
        assertTrue(server.isConnected());
        Lost listener = new Lost();
        // The listener is added after the connect, so that connect is not counted and connections
        // stays 0 unless a later one succeeds.
        server.addDeviceListener(listener);
        // Closing the fixture takes the scanner away. The latch waits up to 5 seconds for
        // connectionLost.
        fixture.close();
        assertTrue(listener.lost.await(5, TimeUnit.SECONDS));
        assertFalse(server.isConnected());

        // Reconnecting after the loss must answer with a reply whose name starts with "ERROR" and
        // must not report a completed connection.
        assertTrue(server.sendMessage(new ConnectMessage()).getName().startsWith("ERROR"));
        assertFalse(server.isConnected());
        assertEquals(0, listener.connections);
    }

    static <T> T find(Class<T> type, Container parent) {
        for (Component c : parent.getComponents()) {
            // A component is checked by type before its children are searched, so a matching
            // container is returned itself. The search is depth first and returns the first match.
            T found = type.isInstance(c) ? type.cast(c) : c instanceof Container ? find(type, (Container) c) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** The component of that type in a window on the screen, waited for. */
    public static <T> T showing(Class<T> type) throws InterruptedException {
        // Up to 200 passes over the showing windows with a 50 ms sleep after each failed pass,
        // about 10 seconds, before failing.
        for (int i = 0; i < 200; i++, Thread.sleep(50))
            for (Window w : Window.getWindows()) {
                T found = w.isShowing() ? find(type, w) : null;
                if (found != null)
                    return found;
            }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Closes the next message shown, and gives its text. */
    public static CompletableFuture<Object> dismiss() {
        // Runs on the common pool because the test thread is blocked inside the modal dialog.
        // Disposing the dialog's window lets that blocked call return.
        return CompletableFuture.supplyAsync(() -> {
            try {
                JOptionPane message = showing(JOptionPane.class);
                SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(message).dispose());
                return message.getMessage();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
    }

    /** Answers the model file chooser with the file (null: Cancel); then the size message, when sized. */
    public static CompletableFuture<Object> answer(File model, boolean sized) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                JFileChooser chooser = showing(JFileChooser.class);
                // The chooser is answered on the Swing thread. Cancel and approve both close the
                // modal chooser.
                SwingUtilities.invokeAndWait(() -> {
                    if (model == null)
                        chooser.cancelSelection();
                    else {
                        chooser.setSelectedFile(model);
                        chooser.approveSelection();
                    }
                });
                // When sized, waits for the following message and gives its text.
                return sized ? dismiss().get() : null;
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
    }

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD) // a modal message left open
    void aReaderThatIsNeitherLynxNorGryphonIsBuiltFromTheChosenModel() throws Exception {
        try (ScannerFixture fixture = new ScannerFixture()) {
            fixture.scanner.answerAsDlcBase();
            // Cancelling the chooser must make create return null. Choosing pom.xml, which is not
            // a model, must as well. get passes on any failure from the helper.
            CompletableFuture<Object> cancel = answer(null, false);
            assertNull(new NewDeviceServiceFactory(true).create(new HWFactory().create(0, false, null)));
            cancel.get();
            CompletableFuture<Object> notAModel = answer(new File("pom.xml"), false);
            assertNull(new NewDeviceServiceFactory(true).create(new HWFactory().create(0, false, null)));
            notAModel.get();

            // A sized model shows the chooser and then a message whose text must be "eprom size =
            // " followed by the fixture store's length.
            CompletableFuture<Object> size = answer(new File("stubs/scanner/NEWConfigGUI.xml"), true);
            DeviceServer device = new NewDeviceServiceFactory(true).create(new HWFactory().create(0, false, null));
            assertTrue(device instanceof DLCBaseReaderServer);
            assertEquals("DLC BASE ", device.getName());
            assertTrue(device.sendMessage(new GUIDescMessage()).getBuffer().toString().endsWith("NEWConfigGUI.xml"));
            assertEquals("eprom size = " + fixture.scanner.store().length(), size.get());
            device.sendMessage(new DisconnectMessage());
        } finally {
            // Runs whether the test passes or fails.
            new File("c:\\9600.dta").delete();
        }
    }
}
