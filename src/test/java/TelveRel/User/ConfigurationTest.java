package TelveRel.User;

import static org.junit.jupiter.api.Assertions.*;

import TelveRel.DeviceService.ConnectionTest;
import TelveRel.DeviceService.DeviceMessages.CodeMessage;
import TelveRel.DeviceService.DeviceMessages.CommandMessage;
import TelveRel.DeviceService.DeviceMessages.GUIGroup;
import TelveRel.DeviceService.DeviceMessages.GUIGroupList;
import TelveRel.DeviceService.DeviceMessages.GUIParameter;
import TelveRel.User.Gui.DlCompInterface;
import TelveRel.User.Gui.DlTextField;
import TelveRel.User.Rules.Conditions.EqualToInt;
import TelveRel.specialclass.DataRestore;
import TelveRel.specialclass.DataSave;
import TelveRel.specialclass.FileWorkerDialog;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import javax.swing.JCheckBox;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class ConfigurationTest {

    static GUIGroupList group(String name, Object value) {
        GUIGroup group = new GUIGroup(name);
        group.add(new GUIParameter(name, value));
        GUIGroupList list = new GUIGroupList();
        list.add(group);
        return list;
    }

    static FileWorkerDialog noDialog() {
        return new FileWorkerDialog() {
            public void actionsOnClose() {
            }
        };
    }

    @Test
    void aPageShowsTheScannerValuesAndItsButtonsSendTheChanges() throws Exception {
        try (Connected program = new Connected()) {
            program.parser.parse("$+$SBV200LBMy\\x20Scan\u0003$-");
            MainPanel page = program.show("Beeper");
            DlTextField volume = (DlTextField) Connected.field(page, "Beeper volume (0-255)");
            assertEquals("200", volume.getValue());
            assertTrue(((JCheckBox) Connected.field(page, "Beeper enabled")).isSelected());

            volume.setText("150");
            Connected.button(page, "Update").doClick();
            assertEquals("BV150 ", program.scanner("BV"));

            ((JCheckBox) Connected.field(page, "Beeper enabled")).doClick();
            assertFalse(volume.isEnabled());
            Connected.button(page, "Save").doClick();
            assertEquals("BE0 ", program.scanner("BE"));

            page = program.show("Data Formatting");
            assertEquals("My Scan", ((DlCompInterface) Connected.field(page, "Device label")).getValue());
            page = program.show("Reading");
            ((DlTextField) Connected.field(page, "Window Y")).setText("250");
            Connected.button(page, "Save").doClick();
            assertEquals("WN000250 ", program.scanner("WN"));
        }
    }

    @Test
    void anOutOfRangeValueIsRefusedAndNotSent() throws Exception {
        try (Connected program = new Connected()) {
            assertTrue(program.server.sendMessage(new CommandMessage("Update", group("GoodReadTone", "300")))
                       .getName().startsWith("ERROR"));
            assertEquals("GT10 ", program.scanner("GT"));
            program.server.sendMessage(new CommandMessage("Update", group("GoodReadTone", "32")));
            assertEquals("GT20 ", program.scanner("GT"));
        }
    }

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD) // a message left open
    void aSavedFileIsRestoredToTheScanner() throws Exception {
        try (Connected program = new Connected()) {
            program.parser.parse("$+$SPX024142RTm25WN010250$-");
            File file = File.createTempFile("config", ".xml");
            new DataSave(program.gui.getGlobalGroupList(), file, noDialog()).run();
            assertTrue(Files.readString(file.toPath()).contains("<parameter name=\"Prefix\" value=\"4142\"/>"));

            program.parser.parse("$+$SPX00RTm10WN000000$-");
            DataRestore restore = new DataRestore(program.gui.getGlobalGroupList(), file, noDialog());
            restore.run();
            assertEquals(DataRestore.FULL_COMPATIBILITY, restore.getResult());
            assertEquals("PX024142 RTm25 WN010250 ", program.scanner("PX RTm WN"));

            program.parser.parse("$+$SPX00$-");
            Files.writeString(file.toPath(), Files.readString(file.toPath()).replace("releaseSW=\"1.20\"", "releaseSW=\"1.100\""));
            CompletableFuture<Object> refused = ConnectionTest.dismiss();
            restore = new DataRestore(program.gui.getGlobalGroupList(), file, noDialog());
            restore.run();
            assertTrue(refused.get().toString().contains("older  than the software version"));
            assertEquals(DataRestore.NO_XML_COMPATIBILITY, restore.getResult());
            assertEquals("PX00 ", program.scanner("PX"));
        }
    }

    @Test
    void printedCodesAreTheCommandsOfTheGroupsAndMessages() throws Exception {
        try (Connected program = new Connected()) {
            assertEquals("IF01", program.server.sendMessage(new CodeMessage("None", group("Interface", "0"))).getBuffer().toString());
            assertEquals("$+$B$-", program.server.sendMessage(new CodeMessage("TestBeep", new GUIGroupList())).getBuffer().toString());
        }
    }

    @Test
    void anOverLongValueIsCutToTheMaximum() {
        DlTextField field = new DlTextField();
        field.setMax(5);
        field.setValue("abcdefg");
        assertEquals("abcde", field.getValue());
    }

    @Test
    void aRuleOnAControlWithNothingSelectedDoesNotHold() {
        EqualToInt rule = new EqualToInt();
        rule.addValue(1);
        assertTrue(rule.verifyCondition("1"));
        assertFalse(rule.verifyCondition(null));
    }
}
