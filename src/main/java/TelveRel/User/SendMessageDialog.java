/*
 * Lets the user type a message and, optionally, pick its destination from a list of client names,
 * then records in ok whether Send or Cancel closed the dialog. Both buttons only hide the dialog,
 * so the caller shows it and afterwards reads ok, getMessage and getSelectedClient. The two
 * constructors differ only in the kind of owner window.
 */
package TelveRel.User;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * Title:        Dialogs for sending message to other applications
 * Description:  Dialogs for sending message to other applications
 */

public class SendMessageDialog extends JDialog {
  /**
   * true only after Send; Cancel, or closing the window any other way, leaves it false.
   */
  boolean ok;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JButton btnSend = new JButton();
  JTextArea jTextArea1 = new JTextArea();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  Border border1;
  JButton btnCancel = new JButton();
  JLabel jLabel1 = new JLabel();
  /**
   * Despite its name, this is a combo box that holds the client names to send to.
   */
  JComboBox jTextField1 = new JComboBox();
  JLabel jLabel2 = new JLabel();

  /**
   * When showDestination is false, the combo box and its label are hidden and the clients array is
   * ignored.
   */
  public SendMessageDialog(Frame frame, String title, String[] clients, boolean showDestination, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      jTextField1.setVisible(showDestination);
      jLabel1.setVisible(showDestination);
      if (showDestination) setClients(clients);
      ok=false;
      // Fixed 300 by 300 size is set after layout, so it overrides whatever size the packed
      // components would need.
      setSize(300,300);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  public SendMessageDialog(Dialog dialog, String title, String[] clients, boolean showDestination, boolean modal) {
    super(dialog, title, modal);
    try {
      jbInit();
      jTextField1.setVisible(showDestination);
      jLabel1.setVisible(showDestination);
      if (showDestination) setClients(clients);
      ok=false;
      setSize(300,300);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void setClients(String[] clients){
      // Clearing first means the list shows exactly the given clients, with no names left over
      // from before.
      jTextField1.removeAllItems();
      // A null array leaves the combo box empty, and getSelectedClient then returns null.
      if (clients==null) return;
      for(int i=0;i<clients.length;i++)
          jTextField1.addItem(clients[i]);
  }

  void jbInit() throws Exception {
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(178, 178, 178));
    panel1.setLayout(borderLayout1);
    btnSend.setToolTipText("");
    btnSend.setText("Send");
    btnSend.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        btnSend_actionPerformed(e);
      }
    });
    jTextArea1.setBorder(border1);
    jTextArea1.setText("");
    jPanel1.setLayout(gridBagLayout1);
    btnCancel.setText("Cancel");
    btnCancel.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        btnCancel_actionPerformed(e);
      }
    });
    jLabel1.setText("Send To :");
    jLabel2.setText("Message :");
    getContentPane().add(panel1);
    panel1.add(jPanel2,  BorderLayout.SOUTH);
    jPanel2.add(btnSend, null);
    jPanel2.add(btnCancel, null);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jLabel1,      new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 3, 0), 0, 0));
    jPanel1.add(jTextField1,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 0, 10), 0, 0));
    jPanel1.add(jLabel2,      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    // The text area is the only component with weight, so it takes all the spare space in rows and
    // columns when the dialog is resized.
    jPanel1.add(jTextArea1,  new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 10, 10), 0, 0));
  }

  /**
   * With a modal dialog, hiding it here lets the call that showed the dialog return, and the
   * caller can then read ok.
   */
  void btnSend_actionPerformed(ActionEvent e) {
    ok=true;
    this.hide();
  }

  public String getMessage(){
     return jTextArea1.getText();
  }

  public void setMessage(String message){
     jTextArea1.setText(message);
  }

  public String getSelectedClient(){
     // Returns null when the destination list was not filled, either because showDestination was
     // false or because the clients were null or empty.
     return (String)jTextField1.getSelectedItem();
  }

  void btnCancel_actionPerformed(ActionEvent e) {
    // ok is reset, so a dialog reopened after an earlier Send still reports a cancel correctly.
    ok=false;
    this.hide();
  }
}
