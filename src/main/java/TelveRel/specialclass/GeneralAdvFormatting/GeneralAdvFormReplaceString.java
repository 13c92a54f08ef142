package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * Dialog that picks a source string, the string to replace and the new one, and builds an RSTR
 * command from them when OK is pressed.
 */
public class GeneralAdvFormReplaceString extends GeneralAdvFormPanel
{
  JTextField jTextOld = new JTextField();
  JTextField jTextNew = new JTextField();

  public GeneralAdvFormReplaceString(Component owner,String title)
  {
    super(owner);
    addRow(0, "Source String", jComboSource);
    addRow(1, "String to replace", jTextOld);
    addRow(2, "New string", jTextNew);
    dlg.setTitle(title);
  }

  String expression()
  {
    return results().PerformReplaceStringResult(jComboSource.getSelectedIndex(),
                                                jTextOld.getText(),jTextNew.getText());
  }
}
