/*
 * Provides a modal dialog for typing a value freely, with each key filtered against a table of
 * allowed char code ranges and an optional length limit. The filter runs on keyPressed and decides
 * whether the key will insert text by switching the field's editable flag before the key is typed.
 * A rejected key beeps. OK and Cancel set the public OK flag, which callers read after show
 * returns, and getSelectionView returns the typed text.
 */
package TelveRel.specialclass;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ComplexTextFieldDialogKeyboard extends JDialog {
   String vista = "";
   public boolean OK = false;
   int maxLength = -1;
   JButton btnOK = new JButton();
   JButton btnCancel = new JButton();
   JPanel jPanel1 = new JPanel();
   JTextField textField = new JTextField();
   TitledBorder titledBorder1;
   TitledBorder titledBorder2;
   Border border1;
   JLabel jLabel1 = new JLabel();
   JLabel jLabel2 = new JLabel();
   /**
    * Each row is an inclusive [low, high] pair of char codes, so each row needs at least two
    * entries.
    */
   int[][] ranges;

   public ComplexTextFieldDialogKeyboard(Frame owner, String vista, int maxLength, int[][] ranges) {
      super(owner);
      this.maxLength = maxLength;
      this.vista = vista;
      this.ranges = ranges;
      try {
         jbInit();
         jbInit2();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   //Component initialization
   private void jbInit() throws Exception {
      titledBorder1 = new TitledBorder("");
      titledBorder2 = new TitledBorder("");
      border1 = BorderFactory.createEtchedBorder(Color.white, Color.gray);
      btnOK.setMargin(new Insets(2, 2, 2, 2));
      btnOK.setText("OK");
      btnOK.setBounds(new Rectangle(251, 125, 65, 26));
      btnOK.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            btnOK_actionPerformed(e);
         }
      });
      this.setResizable(false);
      this.getContentPane().setLayout(null);
      btnCancel.setMargin(new Insets(2, 2, 2, 2));
      btnCancel.setText("Cancel");
      btnCancel.setBounds(new Rectangle(331, 125, 65, 26));
      btnCancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            btnCancel_actionPerformed(e);
         }
      });
      jPanel1.setLayout(null);
      textField.setBackground(Color.white);
      textField.setBorder(border1);
      textField.setEditable(true);
      textField.setBounds(new Rectangle(105, 23, 256, 28));
      textField.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent e) {
            textField_keyPressed(e);
         }
      });
      // The starting text is not checked against the ranges or against maxLength.
      textField.setText(vista);
      jPanel1.setBorder(titledBorder1);

      jPanel1.setBounds(new Rectangle(8, 6, 389, 113));
      jLabel1.setText("jLabel1");
      // Stays hidden here; only the fixed-length subclass shows it, when OK is pressed with the
      // wrong length.
      jLabel2.setText("String's length must be " + maxLength + " characters");
      jLabel2.setVisible(false);
      jLabel2.setBounds(new Rectangle(80, 60, 270, 44));
      jLabel1.setBounds(new Rectangle(16, 19, 44, 41));
      this.getContentPane().add(jPanel1, null);
      jPanel1.add(textField, null);
      jPanel1.add(jLabel1, null);
      jPanel1.add(jLabel2, null);
      this.getContentPane().add(btnOK, null);
      this.getContentPane().add(btnCancel, null);
      pack();
   }

   //Pone l'icona
   private void jbInit2() {
      jLabel1.setText("");
      jLabel1.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("toolicon2.gif"))));
   }

   public String getSelectionView() {
      return textField.getText();
   }

   public void setBorderTitle(String borderTitle) {
      if (borderTitle != null) {
         titledBorder1.setTitle(borderTitle);
      }
   }

   public void show() {
      OK = false;
      super.show();
   }

   void btnOK_actionPerformed(ActionEvent e) {
      OK = true;
      hide();
   }

   void btnCancel_actionPerformed(ActionEvent e) {
      OK = false;
      hide();
   }

   /**
    * keyPressed comes before the key is typed, so making the field non-editable here stops the
    * char from being inserted. 8, 127 and CHAR_UNDEFINED let backspace, delete and non-character
    * keys through. For example, with ranges {{48,57}} and maxLength 3, '5' is accepted on "12" but
    * rejected on "123", while backspace is accepted on both. With an empty range table the loop
    * never runs, so every key is rejected.
    */
   public void textField_keyPressed(KeyEvent e) {
      boolean in = false;
      int numb = (int) e.getKeyChar();
      for (int i = 0; i < ranges.length; i++) {
         // A key is accepted when it falls in some range and the text is below maxLength (-1: no
         // limit), or when it is an editing key; any other key skips this range.
         if (!((numb >= ranges[i][0] && numb <= ranges[i][1])
                 || numb == 8
                 || numb == 127
                 || numb == KeyEvent.CHAR_UNDEFINED)
                 || (maxLength != -1 && textField.getText().length() >= maxLength
                 && !(numb == 8
                 || numb == 127
                 || numb == KeyEvent.CHAR_UNDEFINED)))
            continue;
         textField.setEditable(true);
         in = true;
         break;
      }
      // No range accepted the key, so the field stays locked until a later key passes the filter.
      if (!in) {
         textField.setEditable(false);
         Toolkit.getDefaultToolkit().beep();
      }
   }
}
