/*
 * Tests the RMI side of the program, each test binding objects in a fresh registry on a loopback
 * port. A bound HWFactory is used remotely to create a parser, and its listener sees the client's
 * address. The lookup panel reports a name with nothing bound to the user, and the server panel's
 * trace area grows with its lines. The messenger carries text both ways between registered client
 * and server, and an address book survives a save and load.
 */
package TelveRel.User;

import static org.junit.jupiter.api.Assertions.*;

import TelveRel.Datalogic.AddressBook.AddressBook;
import TelveRel.Datalogic.AddressBook.Entry;
import TelveRel.Datalogic.Wizard.WizardFrame;
import TelveRel.Datalogic.Wizard.Wizardable;
import TelveRel.DeviceService.ConnectionTest;
import TelveRel.DeviceService.DeviceMessages.GUIDescMessage;
import TelveRel.DeviceService.DeviceServer;
import TelveRel.DeviceService.NewDeviceServiceFactory;
import TelveRel.Hardware.HWFactory;
import TelveRel.Hardware.HWFactoryEvent;
import TelveRel.Hardware.Parser;
import TelveRel.Hardware.RemoteHWFactory;
import TelveRel.ScannerFixture;
import java.io.File;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class RemoteTest {

    static String registry() throws Exception {
        // Makes exported stubs carry the loopback address, so lookups and callbacks stay on this
        // machine.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed so the registry
        // can take it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Registry registry = LocateRegistry.createRegistry(port);
        return "//127.0.0.1:" + port + "/";
    }

    @Test
    void aClientReachesTheScannerBehindTheServer() throws Exception {
        try (ScannerFixture fixture = new ScannerFixture()) {
            String server = registry();
            HWFactory factory = new HWFactory();
            List<String> trace = new ArrayList<>();
            // Only remoteCreateRequest is overridden, recording the requesting client's ID in
            // trace.
            factory.addListener(new MainFormHWFactoryListenerImpl(null) {
                public void remoteCreateRequest(HWFactoryEvent e) {
                    trace.add("Request from : " + e.getClientID());
                }
            });
            // rebind replaces any earlier binding under this name.
            Naming.rebind(server + "HardwareFactory", factory);

            RemoteHWFactory remote = (RemoteHWFactory) Naming.lookup(server + "HardwareFactory");
            remote.refreshPortState(null);
            // Mode 3 is the native USB path, as in DetectionTest, but run through the remote stub.
            Parser parser = remote.create(3, true, null);
            assertTrue(parser.getDeviceIdentification().contains("GRYPHON"));
            // Exactly one create request was seen, and it came from the loopback address.
            assertEquals(List.of("Request from : 127.0.0.1"), trace);

            DeviceServer device = new NewDeviceServiceFactory(true).create(parser);
            assertNotNull(device);
            assertTrue(device.sendMessage(new GUIDescMessage()).getBuffer().toString().endsWith("NEWConfigGUI.xml"));
            assertEquals("BRG ", new String(parser.parse("$+$!BR $-").getDataBuffer()));
            parser.disconnect();
            // Unbinding and force-unexporting stop the factory from being reachable after the
            // test.
            Naming.unbind(server + "HardwareFactory");
            UnicastRemoteObject.unexportObject(factory, true);
        }
    }

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD) // a message left open
    void aServerNameWithNothingBoundIsToldToTheUser() throws Exception {
        String server = registry();
        NewLookupRemotePanel panel = new NewLookupRemotePanel(new ConnectionWizardTrackKeeper(), null);
        WizardFrame wizard = new WizardFrame(null);
        wizard.setMembers(new Wizardable[] {panel});
        panel.setParentFrame(wizard);
        panel.txtServerName.setText(server.substring(2, server.length() - 1));
        CompletableFuture<Object> told = ConnectionTest.dismiss();
        panel.askNext();
        assertTrue(told.get().toString().contains("NotBoundException"), told.get().toString());
        // After the failed lookup the tracker holds no factory.
        assertNull(panel.tracker.HWF);
        wizard.dispose();
    }

    @Test
    void theServerTraceGrowsWithItsLines() {
        ServerPanel panel = new ServerPanel(null);
        for (int i = 0; i < 40; i++)
            panel.appendTraceMessage("Request from : 127.0.0.1");
        // With 40 lines the preferred height must exceed 10 pixels per line.
        assertTrue(panel.txtAreaTrace.getPreferredSize().height > 40 * 10);
    }

    @Test
    void messagesGoBothWays() throws Exception {
        String server = registry();
        RemoteMessengerImpl messenger = new RemoteMessengerImpl();
        List<String> received = new ArrayList<>();
        messenger.addListener(e -> received.add(e.getClientName() + ": " + e.getClientMessage()));
        Naming.rebind(server + "Messenger", messenger);

        RemoteMessengerInterface client = (RemoteMessengerInterface) Naming.lookup(server + "Messenger");
        // The client registers first, so the server lists it in getClients().
        client.registerAsClient();
        // With nothing queued, anyMessage returns null rather than an empty array.
        assertNull(client.anyMessage());
        client.putMessge("Hi from client");
        // The listener sees the client named by its address.
        assertEquals(List.of("127.0.0.1: Hi from client"), received);
        // Index 0 is the only client registered.
        messenger.addMessge(messenger.getClients()[0], "Hello from server");
        assertArrayEquals(new String[] {"Hello from server"}, client.anyMessage());
        UnicastRemoteObject.unexportObject(messenger, true);
    }

    @Test
    void theAddressBookIsKeptAcrossASaveAndALoad() throws Exception {
        File file = File.createTempFile("addressbook", ".vs3");
        AddressBook book = new AddressBook();
        book.add(new Entry("Lab server", "R&D", "localhost"));
        book.add(new Entry("Line 2", "Plant", "10.1.1.2"));
        // Removes the second entry, so only the first should survive the save and load.
        book.removeEntryAt(1);
        book.save(file);
        AddressBook loaded = new AddressBook();
        loaded.load(file);
        assertEquals(1, loaded.getSize());
        assertEquals("Lab server", loaded.getEntryAt(0).getName());
        assertEquals("R&D", loaded.getEntryAt(0).getCompany());
        assertEquals("localhost", loaded.getEntryAt(0).getMachineName());
    }
}
