package TelveRel.DeviceService;

import static org.junit.jupiter.api.Assertions.*;

import TelveRel.DeviceService.DeviceMessages.ConnectMessage;
import TelveRel.DeviceService.DeviceMessages.DisconnectMessage;
import TelveRel.Hardware.Channel.ComunicationInterface;
import TelveRel.Hardware.Channel.HWChannelFactory;
import TelveRel.Hardware.HWFactory;
import TelveRel.ScannerFixture;
import java.util.EventObject;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class ConnectionTest {

    static class Lost implements DeviceListener {
        final CountDownLatch lost = new CountDownLatch(1);
        public void xmlFileRequested(EventObject ev) {}
        public void xmlDownloadCompleted(EventObject ev) {}
        public void xmlParseCompleted(EventObject ev) {}
        public void deviceConnectionCompleted(EventObject ev) {}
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
        ComunicationInterface port = new HWChannelFactory().create();
        port.open();
        port.close();

        server.sendMessage(new ConnectMessage());
        assertTrue(server.isConnected());
        Lost listener = new Lost();
        server.addDeviceListener(listener);
        fixture.close();
        assertTrue(listener.lost.await(5, TimeUnit.SECONDS));
        assertFalse(server.isConnected());
    }
}
