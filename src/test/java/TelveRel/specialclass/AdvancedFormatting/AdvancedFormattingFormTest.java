/*
 * Clicks the first format, Next and Update on the advanced formatting form, then reads the AT, AL
 * and AF parameters back from the fixture's scanner to check that the update wrote the values the
 * page shows.
 */
package TelveRel.specialclass.AdvancedFormatting;

import static org.junit.jupiter.api.Assertions.*;

import TelveRel.Hardware.Parser;
import TelveRel.ScannerFixture;
import org.junit.jupiter.api.Test;

class AdvancedFormattingFormTest {

    @Test
    void theFirstPageSendsTheValuesItShows() throws Exception {
        try (ScannerFixture fixture = new ScannerFixture()) {
            Parser parser = fixture.connect();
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
