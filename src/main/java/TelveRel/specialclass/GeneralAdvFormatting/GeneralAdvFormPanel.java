package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Content of a helper dialog of the advanced formatting pages. It makes the modal dialog dlg, above
 * the window of its owner, with OK and Cancel at the bottom; the subclass puts itself in the centre
 * and builds its result on OK. Cancel leaves the result empty.
 */
public class GeneralAdvFormPanel extends JPanel
{
  JDialog dlg;
  JButton btnOK = new JButton("OK");
  JButton btnCancel = new JButton("Cancel");

  public GeneralAdvFormPanel(Component owner)
  {
    Window window = owner == null ? null : SwingUtilities.getWindowAncestor(owner);
    dlg = new JDialog(window, Dialog.ModalityType.APPLICATION_MODAL);
    JPanel buttons = new JPanel();
    buttons.add(btnOK);
    buttons.add(btnCancel);
    dlg.getContentPane().add(buttons, BorderLayout.SOUTH);
    btnCancel.addActionListener(new ActionListener()
    {public void actionPerformed(ActionEvent e) {dlg.hide();}});
    dlg.setSize(480, 300);
    dlg.setLocationRelativeTo(window);
  }
}
