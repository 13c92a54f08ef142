package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * Dialog that picks a source string and a string, and builds an FPOS command from them when OK
 * is pressed.
 */
public class GeneralAdvFormFindPosition extends GeneralAdvFormPanel
{
  JTextField jTextString = new JTextField();

  public GeneralAdvFormFindPosition(Component owner,String title)
  {
    super(owner);
    addRow(0, "Source String", jComboSource);
    addRow(1, "String to find", jTextString);
    dlg.setTitle(title);
  }

  String expression()
  {
    // The source is an index into the combo, -1 if nothing is selected. The string is passed as
    // typed.
    return results().PerformFindPosStringResult(jComboSource.getSelectedIndex(),jTextString.getText());
  }
}
