package TelveRel.DeviceService;

import static org.junit.jupiter.api.Assertions.*;

import TelveRel.DeviceService.DeviceMessages.GUIGroup;
import TelveRel.DeviceService.DeviceMessages.GUIGroupList;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.DeviceService.DeviceMessages.GUIParameter;
import TelveRel.DeviceService.DeviceMessages.ReadMessage;
import TelveRel.Hardware.HWFactory;
import TelveRel.Hardware.Parser;
import TelveRel.ScannerFixture;
import org.junit.jupiter.api.Test;

class DescriptionTest {

    static GUIGroupList groups(String... names) {
        GUIGroupList list = new GUIGroupList();
        for (String name : names) {
            GUIGroup group = new GUIGroup(name);
            group.add(new GUIParameter(name));
            list.add(group);
        }
        return list;
    }

    @Test
    void downloadsTheDescriptionAndBuildsTheDevice() throws Exception {
        try (ScannerFixture fixture = new ScannerFixture()) {
            Parser parser = new HWFactory().create(0, false, null);
            DeviceServer server = new NewDeviceServiceFactory(true).create(parser);
            assertNotNull(server);
            assertTrue(server.isConnected());
            assertEquals("GRYPHON", server.getName());
            GUIMessage answer = server.sendMessage(new ReadMessage(groups("BaudRate", "BeepVolume")));
            GUIGroupList read = answer.getGroupList();
            assertEquals("6", "" + ((GUIParameter) ((GUIGroup) read.get(0)).getListParameter().get(0)).getValue());
            assertEquals("128", "" + ((GUIParameter) ((GUIGroup) read.get(1)).getListParameter().get(0)).getValue());
            parser.disconnect();
        }
    }
}
