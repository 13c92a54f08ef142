package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Content of a helper dialog of the advanced formatting pages. It makes the modal dialog dlg, above
 * the window of its owner, with OK and Cancel at the bottom, and sits in its centre. On OK the
 * subclass's expression becomes the value; Cancel leaves it empty.
 */
public class GeneralAdvFormPanel extends JPanel
{
  JDialog dlg;
  JButton btnOK = new JButton("OK");
  JButton btnCancel = new JButton("Cancel");
  /** The source strings, for the dialogs that show them. */
  JComboBox jComboSource = new JComboBox();
  String result = "";

  public GeneralAdvFormPanel(Component owner)
  {
    // A null owner gives a dialog with no owner, which setLocationRelativeTo(null) centres on the
    // screen.
    Window window = owner == null ? null : SwingUtilities.getWindowAncestor(owner);
    // Application modal: showing the dialog blocks the caller until OK or Cancel hides it, and
    // then getValue can be read.
    dlg = new JDialog(window, Dialog.ModalityType.APPLICATION_MODAL);
    JPanel buttons = new JPanel();
    buttons.add(btnOK);
    buttons.add(btnCancel);
    dlg.getContentPane().add(buttons, BorderLayout.SOUTH);
    this.setLayout(new GridBagLayout());
    dlg.getContentPane().add(this, BorderLayout.CENTER);
    btnOK.addActionListener(new ActionListener()
    {public void actionPerformed(ActionEvent e) {result = expression(); dlg.hide();}});
    btnCancel.addActionListener(new ActionListener()
    {public void actionPerformed(ActionEvent e) {dlg.hide();}});
    dlg.setSize(480, 300);
    dlg.setLocationRelativeTo(window);
  }

  /**
   * Adds a row: the label on the left, the field on the right.
   */
  void addRow(int row, String label, Component field)
  {
    this.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0
             ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 20), 0, 0));
    this.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0
             ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 10), 145, 0));
  }

  /**
   * The expression the dialog builds from its fields when OK is pressed.
   */
  String expression()
  {
    return result;
  }

  /**
   * A builder that knows how many source strings the combo holds, so the last one is "Other".
   */
  PerformResultStrings results()
  {
    PerformResultStrings myresult=new PerformResultStrings();
    // The count is taken now, so all items must be added before this is called.
    myresult.setstringIdLength(jComboSource.getItemCount());
    return myresult;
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
