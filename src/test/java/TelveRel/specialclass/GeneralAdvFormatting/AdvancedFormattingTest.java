package TelveRel.specialclass.GeneralAdvFormatting;

import static org.junit.jupiter.api.Assertions.*;

import TelveRel.Hardware.Parser;
import TelveRel.ScannerFixture;
import TelveRel.User.ParameterBuilder;
import org.junit.jupiter.api.Test;

class AdvancedFormattingTest {

    @Test
    void eachHelperDialogBuildsItsExpressionOnOk() {
        GeneralAdvFormSelectString select = new GeneralAdvFormSelectString(null, "SELECT");
        select.setStringIdItems("Decoded String");
        select.jText1.setText("3");
        select.jText2.setText("END");
        select.btnOK.doClick();
        assertEquals("SSTR<#DS,3,LSTR<#DS>>", select.getValue());

        GeneralAdvFormInsertString insert = new GeneralAdvFormInsertString(null, "INSERT");
        insert.setStringIdItems("Decoded String");
        insert.jTextString.setText("AB");
        insert.jTextPosition.setText("4");
        insert.btnOK.doClick();
        assertEquals("ISTR<#DS,\"4142\",4>", insert.getValue());

        GeneralAdvFormReplaceString replace = new GeneralAdvFormReplaceString(null, "REPLACE");
        replace.setStringIdItems("Decoded String");
        replace.jTextOld.setText("-");
        replace.jTextNew.setText("/");
        replace.btnOK.doClick();
        assertEquals("RSTR<#DS,\"2d\",\"2f\">", replace.getValue());

        GeneralAdvFormFindString find = new GeneralAdvFormFindString(null, "FIND");
        find.setStringIdItems("Decoded String");
        find.jTextStart.setText("<");
        find.jTextEnd.setText(">");
        find.btnOK.doClick();
        assertEquals("FSTR<#DS,\"3c\",\"3e\",0>", find.getValue());

        GeneralAdvFormFindPosition position = new GeneralAdvFormFindPosition(null, "FPOS");
        position.setStringIdItems("Decoded String");
        position.setStringIdItems("Other");
        position.jTextString.setText("AB");
        position.btnOK.doClick();
        assertEquals("FPOS<#DS,\"4142\">", position.getValue());

        GeneralAdvFormFindLengthString length = new GeneralAdvFormFindLengthString(null, "FLSTR");
        length.setStringIdItems("Decoded String");
        length.jTextString.setText("X");
        length.jTextLength.setText("5");
        length.jComboMode.setSelectedIndex(1);
        length.btnOK.doClick();
        assertEquals("FLSTR<#DS,\"58\",5,1>", length.getValue());

        GeneralAdvFormCompose compose = new GeneralAdvFormCompose(null, "EDIT");
        compose.jTextString.setText("Hi");
        compose.btnOK.doClick();
        assertEquals("\"4869\"", compose.getValue());
        GeneralAdvFormCompose accented = new GeneralAdvFormCompose(null, "EDIT");
        accented.jTextString.setText("\u00e9");
        accented.btnOK.doClick();
        StringBuilder hex = new StringBuilder();
        for (byte b : "\u00e9".getBytes())
            hex.append(String.format("%02x", b & 0xFF));
        assertEquals("\"" + hex + "\"", accented.getValue());

        GeneralAdvFormCompose cancelled = new GeneralAdvFormCompose(null, "EDIT");
        cancelled.jTextString.setText("Hi");
        cancelled.btnCancel.doClick();
        assertEquals("", cancelled.getValue());
    }

    @Test
    void thePageSavesItsExpressionToTheScannerAndRefusesALongOne() throws Exception {
        try (ScannerFixture fixture = new ScannerFixture()) {
            Parser parser = fixture.connect();
            GeneralAdvFormatting1 page = new GeneralAdvFormatting1();
            page.setParam(new ParameterBuilder("AdvFormat1", ""));
            page.textArea.setText("FSTR<#DS,\"3c\",\"3e\",0> + \"2d\"");
            page.jbtnSaveBtn.doClick();
            assertEquals("F1FSTR<#DS,\"3c\",\"3e\",0>+\"2d\"\u0003 ",
                         new String(parser.parse("$+$!F1 $-").getDataBuffer()));

            page.textArea.setText("");
            page.jbtnSaveBtn.doClick();
            assertEquals("F1#DS\u0003 ", new String(parser.parse("$+$!F1 $-").getDataBuffer()));

            page.textArea.setText("X".repeat(200));
            page.jbtnSaveBtn.doClick();
            assertEquals("F1#DS\u0003 ", new String(parser.parse("$+$!F1 $-").getDataBuffer()));

            page.textArea.setText("junk");
            page.jbtnReadBtn.doClick();
            assertEquals("", page.textArea.getText());
            parser.disconnect();
        }
    }
}
