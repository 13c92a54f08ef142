package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * Dialog that takes a string of characters and builds its quoted hex form when OK is pressed.
 */
public class GeneralAdvFormCompose extends GeneralAdvFormPanel
{
  JTextField jTextString = new JTextField();

  public GeneralAdvFormCompose(Component owner,String title)
  {
    super(owner);
    addRow(0, "String", jTextString);
    dlg.setTitle(title);
  }

  String expression()
  {
    // A plain builder rather than results(), since this dialog has no source string to count.
    return new PerformResultStrings().PerformComposeResult(jTextString.getText());
  }
}
