package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Dialog that picks a source string, a string, a length and the character management, and
 * builds an FLSTR command from them when OK is pressed.
 */
public class GeneralAdvFormFindLengthString extends GeneralAdvFormPanel
{
  GridBagLayout grid = new GridBagLayout();
  String result = "";
  JComboBox jComboSource = new JComboBox();
  JTextField jTextString = new JTextField();
  JTextField jTextLength = new JTextField();
  JComboBox jComboMode = new JComboBox(new String[] {"0", "1", "2", "3"});

  public GeneralAdvFormFindLengthString(Component owner,String title)
  {
    super(owner);
    jbInit();
    dlg.setTitle(title);
  }

  private void jbInit()
  {
    this.setLayout(grid);
    dlg.getContentPane().add(this, BorderLayout.CENTER);
    addRow(0, "Source String", jComboSource);
    addRow(1, "String to find", jTextString);
    addRow(2, "Length", jTextLength);
    addRow(3, "Character management", jComboMode);
    btnOK.addActionListener(new ActionListener()
    {public void actionPerformed(ActionEvent e) {btnOK_actionPerformed(e);}});
  }

  /**
   * Adds a row: the label on the left, the field on the right.
   */
  private void addRow(int row, String label, Component field)
  {
    this.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 20), 0, 0));
    this.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
             ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 10), 145, 0));
  }

  void btnOK_actionPerformed(ActionEvent e)
  {
    PerformResultStrings myresult=new PerformResultStrings();
    myresult.setstringIdLength(jComboSource.getItemCount());
    result=myresult.PerformFindLengthStringResult(jComboSource.getSelectedIndex(),jTextString.getText(),
                                                  jTextLength.getText(),jComboMode.getSelectedIndex());
    dlg.hide();
  }

  /**
   * Stays "" until OK has been pressed.
   */
  String getValue()
  {
    return result;
  }

  /**
   * The order of the items must follow the code list, with "Other" added last.
   */
  public void setStringIdItems(String item)
  {
     jComboSource.addItem(item);
  }
}
