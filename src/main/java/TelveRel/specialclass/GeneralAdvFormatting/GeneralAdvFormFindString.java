package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Dialog that picks a source string, a starting and an ending string and the start/end
 * character management, and builds an FSTR command from them when OK is pressed.
 */
public class GeneralAdvFormFindString extends GeneralAdvFormPanel
{
  JTextField jTextStart = new JTextField();
  JTextField jTextEnd = new JTextField();
  /**
   * The mode is passed as the selected index, 0 to 3, so the items must stay in this order.
   */
  JComboBox jComboMode = new JComboBox(new String[] {"0", "1", "2", "3"});

  public GeneralAdvFormFindString(Component owner,String title)
  {
    super(owner);
    addRow(0, "Source String", jComboSource);
    addRow(1, "Starting string", jTextStart);
    addRow(2, "Ending string", jTextEnd);
    addRow(3, "Start/end character management", jComboMode);
    dlg.setTitle(title);
  }

  String expression()
  {
    // The source is an index into the combo, -1 if nothing is selected. Both strings are passed as
    // typed.
    return results().PerformFindStringResult(jComboSource.getSelectedIndex(),jTextStart.getText(),
                                             jTextEnd.getText(),jComboMode.getSelectedIndex());
  }
}
