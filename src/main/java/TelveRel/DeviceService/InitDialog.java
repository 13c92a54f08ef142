/*
 * Start-up dialog that asks whether to work with a connected reader or offline. Each of its two
 * buttons stores its choice in the shared static mode of InitializationData and then hides the
 * dialog. Because the dialog is modal, hiding it returns control to the code that called show(),
 * which then reads the mode. Closing the window instead ends the whole program.
 */
package TelveRel.DeviceService;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

class InitDialog extends JDialog {
  JButton jbtnOffline = new JButton();
  JButton jbtnConnect = new JButton();
  JTextArea jTextArea1 = new JTextArea();
  TitledBorder titledBorder;
  GridBagLayout gridBagLayout = new GridBagLayout();

  /**
   * Builds the components in jbInit and makes the dialog modal. An exception during building is
   * only printed, which leaves the dialog partly built.
   */
  public InitDialog(Frame owner) {
    super(owner);
    try {
      jbInit();
      setModal(true);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same as the owner variant, but with no parent frame.
   */
  public InitDialog() {
    try {
      jbInit();
      setModal(true);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    titledBorder = new TitledBorder("");
    jbtnOffline.setToolTipText("Run without reader connected");
    jbtnOffline.setMnemonic('R');
    jbtnOffline.setText("Run Offline");
    jbtnOffline.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnOffline_actionPerformed(e);
      }
    });
    setResizable(false);
    setModal(true);
    setTitle("TelveRel Running Modality");
    getContentPane().setLayout(gridBagLayout);
    // This first size is later replaced by 300x350. The location is computed for that final size,
    // so on a 1920x1080 screen the top-left corner lands at (810, 365).
    setSize(250,300);
    int HScreen = Toolkit.getDefaultToolkit().getScreenSize().height;
    int  WScreen  = Toolkit.getDefaultToolkit().getScreenSize().width;
    setLocation((WScreen - 300) / 2,(HScreen - 350) / 2);
    jbtnConnect.setToolTipText("Connect to device");
    jbtnConnect.setMnemonic('C');
    jbtnConnect.setSelected(true);
    jbtnConnect.setText("Connect to device");
    jbtnConnect.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnConnect_actionPerformed(e);
      }
    });
    jTextArea1.setMargin(new Insets(5, 5, 5, 5));
    jTextArea1.setCaretColor(Color.blue);
    jTextArea1.setBorder( null);
    jTextArea1.setSelectedTextColor(Color.darkGray);
    jTextArea1.setSelectionColor(Color.white);
    jTextArea1.setText("TelveRel 2.0");
    jTextArea1.setToolTipText("TelveRel 2.0");
    jTextArea1.setForeground(SystemColor.textHighlight);
    jTextArea1.setDisabledTextColor(Color.white);
    jTextArea1.setBackground(Color.lightGray);
    jTextArea1.setEditable(false);
    // Style 1 is Font.BOLD, at 28 points.
    jTextArea1.setFont(new Font("Dialog", 1, 28));
    // Grid rows: the text area is in row 0, Connect in row 1 and Run Offline in row 2. The
    // buttons' weighty of 1.0 gives them the spare height, and the internal padding of 50 by 35
    // pixels enlarges them.
    getContentPane().add(jbtnConnect, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(18, 50, 0, 50), 50, 35));
    getContentPane().add(jbtnOffline, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(30, 50, 35, 50), 50, 35));
    getContentPane().add(jTextArea1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(20, 0, 0, 0), 0, 0));
    setSize(300,350);
    setLocation((WScreen - 300) / 2,(HScreen - 350) / 2);
    // Closing the window picks no mode and calls System.exit(0), which stops the application.
    addWindowListener(
    new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            System.exit(0);
        }
    });
  }

  /**
   * Selects CONNECT, then hides the dialog so the blocked show() call returns.
   */
  void jbtnConnect_actionPerformed(ActionEvent e) {
    InitializationData.setConnectionMode(InitializationData.CONNECT);
    hide();
  }

  /**
   * Selects OFFLINE, then hides the dialog the same way.
   */
  void jbtnOffline_actionPerformed(ActionEvent e) {
    InitializationData.setConnectionMode(InitializationData.OFFLINE);
    hide();
  }
}
