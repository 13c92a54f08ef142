/*
 * Tests the device-service layer against the simulated scanner and on its own. One test connects
 * through HWFactory to the port the fixture put in InitializationData. It builds a DeviceServer
 * from the description the scanner sends and reads two parameters back. Another test checks that
 * message and parameter lookups match a whole name, not one that merely begins with it. A third
 * round-trips values through ExeNumericRange and ParameterNullString coding.
 */
package TelveRel.DeviceService;

import static org.junit.jupiter.api.Assertions.*;

import TelveRel.DeviceService.DeviceMessages.GUIGroup;
import TelveRel.DeviceService.DeviceMessages.GUIGroupList;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.DeviceService.DeviceMessages.GUIParameter;
import TelveRel.DeviceService.DeviceMessages.ReadMessage;
import TelveRel.DeviceService.Codes.ExeNumericRange;
import TelveRel.DeviceService.Parameters.ParameterNullString;
import TelveRel.Hardware.HWFactory;
import TelveRel.Hardware.Parser;
import TelveRel.ScannerFixture;
import org.junit.jupiter.api.Test;

class DescriptionTest {

    /**
     * Builds a request with one group per name, each holding one parameter of that name, in
     * argument order; the reads below rely on the answer keeping that order, so index 0 is
     * BaudRate and index 1 is BeepVolume.
     */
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
            // Mode 0 uses the port the fixture set in InitializationData.portName, which is
            // ttyUSB9.
            Parser parser = new HWFactory().create(0, false, null);
            DeviceServer server = new NewDeviceServiceFactory(true).create(parser);
            assertNotNull(server);
            assertTrue(server.isConnected());
            assertEquals("GRYPHON", server.getName());
            GUIMessage answer = server.sendMessage(new ReadMessage(groups("BaudRate", "BeepVolume")));
            GUIGroupList read = answer.getGroupList();
            // The empty-string concatenation turns whatever type getValue returns into text, so
            // only the printed value is compared.
            assertEquals("6", "" + ((GUIParameter) ((GUIGroup) read.get(0)).getListParameter().get(0)).getValue());
            assertEquals("128", "" + ((GUIParameter) ((GUIGroup) read.get(1)).getListParameter().get(0)).getValue());
            parser.disconnect();
        }
    }

    @Test
    void aNameFindsItsOwnMessageAndParameterNotOneItBegins() {
        MessageGlobalList messages = new MessageGlobalList();
        // The longer name is added first, so a lookup that stopped at the first name beginning
        // with "GetImage" would return the R1 header instead.
        messages.add(new Message("GetImageROI1", "$?#R1", null));
        messages.add(new Message("GetImage", "$?#GI", null));
        assertEquals("$?#GI", messages.getMessage("GetImage").getHeader());
        ParameterGlobalList parameters = new ParameterGlobalList();
        // Same trap for parameters: AdvFormat10 sits ahead of AdvFormat1.
        parameters.add(new ParameterNullString("AdvFormat10", false));
        parameters.add(new ParameterNullString("AdvFormat1", false));
        assertEquals("AdvFormat1", parameters.getParameter("AdvFormat1").getName());
    }

    @Test
    void valuesAreReadBackAsTheyWereCoded() throws Exception {
        // With a 0..0xFFF range the asserts pin three hex digits per value: 0x123 codes as "123",
        // reading "123AB" gives 0x123, and parse consumes those three characters, leaving "AB".
        ExeNumericRange range = new ExeNumericRange("Wide", 0, 0xFFF);
        assertEquals("123", range.getCode(0x123));
        assertEquals(0x123, range.getValueId(new StringBuffer("123AB")));
        assertEquals("AB", range.parse(new StringBuffer("123AB")).toString());

        ParameterNullString text = new ParameterNullString("DeviceLabel", false);
        // Backslashes and a space must survive getCode followed by getValueId unchanged.
        String path = "C:\\xdir\\new file";
        assertEquals(path, text.getValueId(new StringBuffer(text.getCode(path))));
    }
}
