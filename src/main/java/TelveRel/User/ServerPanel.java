/*
 * Swing panel that shows two logs side by side in a split pane: a read-only server trace on the
 * left, and messages exchanged with clients on the right. appendTraceMessage and
 * appendMessageFromClient each add one line and scroll their pane to the bottom. As a
 * MessengerListener, the panel receives client messages through newMessageFromClient, which writes
 * each one as a framed block into the right log. The send button asks remoteMessenger for the
 * registered clients. If there are none it shows a warning. Otherwise a SendMessageDialog centred
 * on mainForm collects a client and a text, which are passed back to remoteMessenger.
 */
package TelveRel.User;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class ServerPanel extends JPanel implements MessengerListener {
  
  /**
   * Images are loaded through getResource, so the files must sit beside this class on the
   * classpath; they become the two button icons and the icon of the no-clients warning.
   */
  ImageIcon     warningIcon                 = new     ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("warning.gif")));
  ImageIcon     clearIcon                   = new     ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("clear16.gif")));
  ImageIcon     messageToServerIcon         = new     ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("sendmessage16.gif")));
  
  /**
   * The send handler reads this messenger both for the client list and for queueing the outgoing
   * message.
   */
  RemoteMessengerImpl remoteMessenger;
  MainForm mainForm;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JSplitPane splitPanel = new JSplitPane();
  JPanel jPanel1 = new JPanel();
  JTextArea txtAreaTrace = new JTextArea();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel2 = new JPanel();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  JTextArea txtAreaClientMessages = new JTextArea();
  Border border1;
  Border border2;
  JButton btnSendMessage = new JButton();
  JButton btnClear = new JButton();
  JLabel jLabel2 = new JLabel();

  /**
   * Field initializers run in textual order, so both text areas already exist when these scroll
   * panes wrap them; the pane fields are kept so the append methods can reach their scroll bars.
   */
  JScrollPane scrollLeft  = new JScrollPane(txtAreaTrace);
  JScrollPane scrollRight = new JScrollPane(txtAreaClientMessages);  
  
  /**
   * jbInit lays out the panel, then the placeholder button texts are swapped for icons; any
   * exception is only printed, which can leave the panel partly built.
   */
  public ServerPanel(MainForm mainForm) {
    
    try {
      this.mainForm=mainForm;
      jbInit();
      btnSendMessage.setIcon(messageToServerIcon); 
      btnClear.setIcon(clearIcon);
      btnSendMessage.setText("");
      btnClear.setText("");
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * The left panel puts its label in row 0 and the trace in row 1 with weighty 1, so the trace
   * takes all extra height. The right panel puts its label in row 0, column 0 (weightx 1, so it
   * takes spare width), the send and clear buttons in columns 1 and 2, and the message scroll in
   * row 2.
   */
  void jbInit() throws Exception {
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
    
    this.setBackground(Color.white);
    this.setLayout(gridBagLayout1);
    // No fixed preferred size: the text area grows with its content inside the scroll pane, so
    // long traces can be scrolled to.
    txtAreaTrace.setMinimumSize(new Dimension(100, 17));
    txtAreaTrace.setEditable(false);
    jPanel1.setLayout(gridBagLayout2);
    jLabel1.setBorder(border2);
    jLabel1.setMinimumSize(new Dimension(100, 17));
    jLabel1.setPreferredSize(new Dimension(100, 21));
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText("Server trace messages ");
    jPanel2.setLayout(gridBagLayout3);
    splitPanel.setBorder(BorderFactory.createEtchedBorder());
    // The "-" is a placeholder; the constructor clears it once the icon is set.
    btnSendMessage.setText("-");
    btnClear.setText("");
    // Both listeners only forward to the package-level handler methods below, so behaviour changes
    // belong there.
    btnClear.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnClear_actionPerformed(e);
      }
    });
    
    btnSendMessage.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnSendMessage_actionPerformed(e);
      }
    });
    btnSendMessage.setMinimumSize(new Dimension(20, 20));
    btnSendMessage.setPreferredSize(new Dimension(21, 21));
    btnSendMessage.setToolTipText("Send messages to clients");
    btnSendMessage.setMargin(new Insets(1, 1, 1, 1));
    btnClear.setMinimumSize(new Dimension(20, 20));
    btnClear.setPreferredSize(new Dimension(21, 21));
    btnClear.setToolTipText("Clear messages");
    btnClear.setMargin(new Insets(1, 1, 1, 1));
    jPanel2.setPreferredSize(new Dimension(163, 42));
    jLabel2.setText("Server - Client   messages");
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setPreferredSize(new Dimension(100, 21));
    jLabel2.setMinimumSize(new Dimension(100, 17));
    jLabel2.setBorder(border2);
    
    
    
    scrollRight.setAutoscrolls(true); 
    scrollRight.setBorder(null); 
    scrollLeft.setAutoscrolls(true); 
    scrollLeft.setBorder(null); 
    
    
    // The split pane is the only child of this layout, so it receives all extra space in both
    // directions.
    this.add(splitPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.9
        ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    splitPanel.add(jPanel1, JSplitPane.LEFT);
    
    jPanel1.add(scrollLeft,new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
  ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jLabel1,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    splitPanel.add(jPanel2, JSplitPane.RIGHT);
    
    // gridwidth 3 makes the message area span the label column and both button columns above it.
    jPanel2.add(scrollRight,  new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel2.add(jLabel2,  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    jPanel2.add(btnSendMessage,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    jPanel2.add(btnClear,  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    // Gives the trace pane an initial width of 200 pixels; the user can drag the divider
    // afterwards.
    splitPanel.setDividerLocation(200);
  }
  /**
   * The line break is added here, so callers pass bare text; moving the scroll bar to its maximum
   * keeps the newest line in view.
   */
  public void appendTraceMessage(String traceMessage) {
    txtAreaTrace.append(traceMessage+"\n");
    scrollLeft.getVerticalScrollBar().setValue(scrollLeft.getVerticalScrollBar().getMaximum());
    
  }
  public void appendMessageFromClient(String messageFromClient) {
    txtAreaClientMessages.append(messageFromClient+"\n");
    scrollRight.getVerticalScrollBar().setValue(scrollRight.getVerticalScrollBar().getMaximum());    
  }
  /**
   * Message flow: fetch the registered clients, stop with a warning if there are none, otherwise
   * open the dialog and hand the chosen client and text to the messenger.
   */
  void btnSendMessage_actionPerformed(ActionEvent e) {
    try {
      String[] registeredClients=remoteMessenger.getClients();
      // With zero registered clients no dialog opens and nothing is sent; only the warning box
      // appears.
      if ( registeredClients.length > 0 ){
       SendMessageDialog dlg  = new SendMessageDialog(mainForm,"Send a message",remoteMessenger.getClients(),true,true);
        mainForm.centerWindowsOnMe(dlg);
        dlg.show();
        // dlg.ok is read after show() returns, and a message is queued only when it is true.
        if (dlg.ok)
          remoteMessenger.addMessge(dlg.getSelectedClient(),dlg.getMessage());
      } else {
        String message="There are not clients registered on the server.\n";
        message+="You can send messages only to registered clients.";
        JOptionPane.showMessageDialog(this,message,"Visual Setup",JOptionPane.ERROR_MESSAGE,warningIcon);
      }
    } catch(Exception ex) {
      System.out.println("Visual setup was unable to send a message to the remote server");
    }
  }
  /**
   * Clears only the client message log; the trace on the left is kept.
   */
  void btnClear_actionPerformed(ActionEvent e) {
    txtAreaClientMessages.setText("");
  }
  /**
   * Each event becomes six lines: a separator, "Sender : ", the client name, "Message : ", the
   * text, and a closing separator.
   */
  public void newMessageFromClient(MessengerEvent ev) {
    
    appendMessageFromClient("----------------------------------");
    appendMessageFromClient("Sender : ");
    appendMessageFromClient(ev.getClientName());
    appendMessageFromClient("Message : ");
    appendMessageFromClient(ev.getClientMessage());
    appendMessageFromClient("----------------------------------");
    
    
  }
  
}
