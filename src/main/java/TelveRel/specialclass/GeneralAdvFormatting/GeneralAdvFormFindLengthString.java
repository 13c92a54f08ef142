package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Dialog that picks a source string, a string, a length and the character management, and
 * builds an FLSTR command from them when OK is pressed.
 */
public class GeneralAdvFormFindLengthString extends GeneralAdvFormPanel
{
  JTextField jTextString = new JTextField();
  JTextField jTextLength = new JTextField();
  /**
   * The mode is passed as the selected index, 0 to 3, so the items must stay in this order.
   */
  JComboBox jComboMode = new JComboBox(new String[] {"0", "1", "2", "3"});

  public GeneralAdvFormFindLengthString(Component owner,String title)
  {
    super(owner);
    addRow(0, "Source String", jComboSource);
    addRow(1, "String to find", jTextString);
    addRow(2, "Length", jTextLength);
    addRow(3, "Character management", jComboMode);
    dlg.setTitle(title);
  }

  String expression()
  {
    // The source is an index into the combo, -1 if nothing is selected. Text is passed as typed,
    // unchecked here.
    return results().PerformFindLengthStringResult(jComboSource.getSelectedIndex(),jTextString.getText(),
                                                   jTextLength.getText(),jComboMode.getSelectedIndex());
  }
}
