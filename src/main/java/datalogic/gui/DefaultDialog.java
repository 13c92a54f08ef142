/*
 * Shows a short message in a dialog with an Ok button, a Cancel button or both, and records which
 * one was pressed. The constructor fixes the message and the button set and lays out the panel.
 * show() then wraps the panel in a new JDialog, sized 340 by 130 and centered on the owner's
 * frame. A button press stores its code in buttonPress and closes that dialog. getButtonPressed
 * should therefore be read after show() returns, which for a modal dialog happens only once the
 * dialog is closed.
 */
package datalogic.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class DefaultDialog extends JPanel {
  /**
   * Button codes are bit flags: OK_CANCEL is OK | CANCEL, which is why it passes both button
   * checks in jbInit.
   */
  public static final int NO_PRESSED = 0;
  public static final int OK = 0x1;
  public static final int CANCEL = 0x2;
  public static final int OK_CANCEL = 0x3;
  private static final int OUT_OF_BOUNDS = 0x4;

  int type = OK;
  int buttonPress = NO_PRESSED;
  JDialog dlg;
  String text;
  JLabel jtext = new JLabel();
  JButton jOk = new JButton();
  JButton jCancel = new JButton();
  java.awt.Component owner;
  javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
  boolean bmodal = true;

  public DefaultDialog(java.awt.Component owner, String text, int dlgType) {
    // A type of 4 or more is ignored and the default OK stays. A type of 0 passes this check but
    // matches neither button check, so no button is shown.
    if (dlgType < OUT_OF_BOUNDS) {
      this.type = dlgType;
    }

    this.owner = owner;

    this.text = text;

    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public DefaultDialog(java.awt.Component owner, String text) {
    this(owner, text, OK);
  }

  public DefaultDialog(java.awt.Component owner, String text, int dlgType,
    boolean b_modal) {
    this(owner, text, dlgType);
    // This is set after jbInit has run, which works because bmodal is read only in show().
    this.bmodal = b_modal;
  }

  private void jbInit() throws Exception {
    jtext.setFont(new java.awt.Font("Dialog", 0, 14));
    jtext.setHorizontalAlignment(SwingConstants.CENTER);
    jtext.setHorizontalTextPosition(SwingConstants.CENTER);
    jtext.setBounds(new Rectangle(28, 7, 288, 47));
    this.setLayout(new BorderLayout());
    jOk.setText("Ok");
    jCancel.setText("Cancel");
    jOk.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jOk_actionPerformed(e);
        }
      });
    jCancel.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jCancel_actionPerformed(e);
        }
      });
    jtext.setText(text);
    jPanel1.setBounds(new Rectangle(14, 67, 365, 46));
    add(jtext, BorderLayout.CENTER);
    add(jPanel1, BorderLayout.SOUTH);

    if ((type == OK) || (type == OK_CANCEL)) {
      jPanel1.add(jOk, null);
    }

    if ((type == CANCEL) || (type == OK_CANCEL)) {
      jPanel1.add(jCancel, null);
    }

  }

  public void setText(String str) {
    jtext.setText(str);
  }

  void jOk_actionPerformed(ActionEvent e) {
    buttonPress = OK;
    disposeDlg();
  }

  void jCancel_actionPerformed(ActionEvent e) {
    buttonPress = CANCEL;
    disposeDlg();
  }

  void disposeDlg() {
    // dlg is assigned only in show(), so this relies on the buttons being pressed in a dialog that
    // has been shown.
    dlg.hide();
    dlg.dispose();
  }

  public int getButtonPressed() {
    return buttonPress;
  }

  public void show() {
    // Uses the owner itself if it is a Frame, otherwise its nearest Frame ancestor, which is null
    // when there is none.
    Frame frame = (owner instanceof Frame) ? (Frame)owner
                             : (Frame)SwingUtilities.getAncestorOfClass(Frame.class,
        owner);

    dlg = new JDialog(frame, "", bmodal);

    int width = 340;
    int heigh = 130;
    Container contentPane = dlg.getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(this, BorderLayout.CENTER);

    dlg.pack();
    // The fixed size set after pack overrides the packed size.
    dlg.setSize(width, heigh);
    dlg.setLocationRelativeTo(frame);

    dlg.show();
  }


  public JButton getOkButton() {
    return jOk;
  }

  public JButton getCancelButton() {
    return jCancel;
  }

  public static void main(String[] arg) {
    Frame fr = new Frame();
    DefaultDialog d1 = new DefaultDialog(fr, "OK", OK);
    DefaultDialog d2 = new DefaultDialog(fr, "Cancel", CANCEL);
    DefaultDialog d3 = new DefaultDialog(fr, "OK_ Cancel", OK_CANCEL);

    d1.show();

    d2.show();

    d3.show();
  }
}
