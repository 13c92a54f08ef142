/*
 * Builds a form where the user picks a source string from a combo box and types a start position
 * and an end position, or END. On OK it turns these into an SSTR command string through
 * PerformResultStrings and hides the dialog. Callers fill the combo with setStringIdItems first,
 * because the item count decides which entry maps to the empty Other code. getValue then returns
 * the built command, or the empty string if OK was never pressed.
 */
package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class GeneralAdvFormSelectString extends GeneralAdvFormPanel
{
  GridBagLayout grid = new GridBagLayout();
  /**
   * Stays empty until the OK handler runs, so a dialog closed any other way leaves getValue
   * returning "".
   */
  String result = "";
  JComboBox jComboBox1 = new JComboBox();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JTextField jText1 = new JTextField();
  JTextField jText2 = new JTextField();
  JLabel jLabel4 = new JLabel();
  
  public GeneralAdvFormSelectString(Component owner,String title)
  {
    super(owner);
    jbInit();
    dlg.setTitle(title);
  }
  
  private void jbInit()
  {
    jLabel1.setText("Source String");
    jLabel2.setText("From position");
    jLabel3.setText("To position");
    this.setLayout(grid);
    // Style 0 is Font.PLAIN, and the smaller size sets the note apart from the field labels.
    jLabel4.setFont(new Font("Dialog", 0, 11));
    jLabel4.setText("NOTE: type END if you want to set string ending position");
    dlg.getContentPane().add(this, BorderLayout.CENTER);
    this.add(jLabel1,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
             ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 32), 0, 0));
    this.add(jComboBox1,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
             ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 10), 145, 0));
    this.add(jLabel2,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
             ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 29), 0, 0));
    this.add(jText1,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
             ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 10), 94, 0));
    this.add(jLabel3,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
             ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 29), 0, 0));
    this.add(jText2,  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
             ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 10), 94, 0));
    // The note spans two columns under the position fields and keeps its natural width, anchored
    // left.
    this.add(jLabel4,  new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 1, 0, 10), 0, 0));
        
    btnOK.addActionListener(new ActionListener() 
    {public void actionPerformed(ActionEvent e) {btnOK_actionPerformed(e);}});
  }
  
  void btnOK_actionPerformed(ActionEvent e)
  {
    PerformResultStrings myresult=new PerformResultStrings();
    // The item count lets the last combo entry map to the empty Other code: with three items,
    // index 2 gives "" rather than #F2.
    myresult.setstringIdLength(jComboBox1.getItemCount()); 
    result=myresult.PerformSelectStringResult(jComboBox1.getSelectedIndex(),
                                              jText1.getText(),jText2.getText());
    dlg.hide(); 
  }
  
  String getValue()
  {
    return result;
  }
  
  public void setStringIdItems(String item)
  {
     jComboBox1.addItem(item);
  }
}
