package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * Dialog that picks a source string, a string and a position, and builds an ISTR command
 * from them when OK is pressed.
 */
public class GeneralAdvFormInsertString extends GeneralAdvFormPanel
{
  JTextField jTextString = new JTextField();
  JTextField jTextPosition = new JTextField();

  public GeneralAdvFormInsertString(Component owner,String title)
  {
    super(owner);
    addRow(0, "Source String", jComboSource);
    addRow(1, "String to insert", jTextString);
    addRow(2, "Position", jTextPosition);
    dlg.setTitle(title);
  }

  String expression()
  {
    // The position is passed as the typed text, not parsed or checked here.
    return results().PerformInsertStringResult(jComboSource.getSelectedIndex(),
                                               jTextString.getText(),jTextPosition.getText());
  }
}
