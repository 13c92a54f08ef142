package TelveRel.specialclass.AdvancedFormatting;

import static org.junit.jupiter.api.Assertions.*;

import TelveRel.DeviceService.NewDeviceServiceFactory;
import TelveRel.Hardware.HWFactory;
import TelveRel.Hardware.Parser;
import TelveRel.ScannerFixture;
import TelveRel.User.listener.CommandListener;
import org.junit.jupiter.api.Test;

class AdvancedFormattingFormTest {

    @Test
    void theFirstPageSendsTheValuesItShows() throws Exception {
        try (ScannerFixture fixture = new ScannerFixture()) {
            Parser parser = new HWFactory().create(0, false, null);
            new CommandListener().setDeviceServer(new NewDeviceServiceFactory(true).create(parser));
            AdvancedFormattingForm form = new AdvancedFormattingForm();
            form.jbtnFormat1.doClick();
            form.jbtnNext.doClick();
            form.jbtnUpdate.doClick();
            // "25iata" is the second code type (02), length 1, first char 1
            assertEquals("AT02 AL01 AF001 ", new String(parser.parse("$+$!AT AL AF $-").getDataBuffer()));
            parser.disconnect();
        }
    }
}
