/*
 * Provides a modal dialog for building a character sequence from a combo list of StringView
 * descriptions. Each Add appends one char, whose code is derived from the combo index, to
 * `selected`, plus a "[description] " label to the display string `vista`. A stack of those labels
 * lets Delete strip the last label and the last char together. Callers seed the dialog with
 * setUserSelection before show, then read OK, getUserSelection and getSelectionView after the
 * modal show returns. A maxLength of -1 means no limit; otherwise Add is disabled once the limit
 * is reached.
 */
package TelveRel.specialclass;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ComplexTextFieldDialog extends JDialog {
   StringView sv;
   StringBuffer selected = new StringBuffer();
   String vista = "";
   /**
    * Holds one label per char of `selected`, in the same order, so popping a label gives the exact
    * length to cut from `vista`.
    */
   Stack st = new Stack();
   /**
    * Reset by show and set only by OK; closing the window leaves it false, so closing counts as a
    * cancel.
    */
   public boolean OK = false;
   int maxLength = -1;
   JButton btnOK = new JButton();
   JButton btnCancel = new JButton();
   JComboBox jComboBox1 = new JComboBox();
   JPanel jPanel1 = new JPanel();
   JTextField textField = new JTextField();
   JComboBox cmbCharList = new JComboBox();
   JButton btnDelete = new JButton();
   JButton btnAdd = new JButton();
   TitledBorder titledBorder1;
   TitledBorder titledBorder2;
   Border border1;
   JLabel jLabel1 = new JLabel();

   public ComplexTextFieldDialog(Frame owner, StringView sv, int maxLength) {
      super(owner);
      this.sv = sv;
      this.maxLength = maxLength;
      try {
         jbInit();
         jbInit2();
      } catch (Exception e) {
         e.printStackTrace();
      }
      initComboBox();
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
      this.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent e) {
            this_keyPressed(e);
         }
      });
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
      textField.setEditable(false);
      textField.setBounds(new Rectangle(105, 23, 256, 28));
      btnDelete.setFont(new Font("Dialog", 0, 12));
      btnDelete.setText("Delete");
      btnDelete.setBounds(new Rectangle(289, 66, 71, 28));
      btnDelete.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            btnDelete_actionPerformed(e);
         }
      });
      btnAdd.setFont(new Font("Dialog", 0, 12));
      btnAdd.setText("Add");
      btnAdd.setBounds(new Rectangle(217, 66, 69, 28));
      btnAdd.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            btnAdd_actionPerformed(e);
         }
      });
      jPanel1.setBorder(titledBorder1);
      jPanel1.setBounds(new Rectangle(8, 6, 389, 113));
      cmbCharList.setBounds(new Rectangle(12, 66, 172, 28));
      jLabel1.setText("jLabel1");
      jLabel1.setBounds(new Rectangle(16, 19, 44, 41));
      this.getContentPane().add(jPanel1, null);
      jPanel1.add(textField, null);
      jPanel1.add(cmbCharList, null);
      jPanel1.add(btnAdd, null);
      jPanel1.add(btnDelete, null);
      jPanel1.add(jLabel1, null);
      this.getContentPane().add(btnOK, null);
      this.getContentPane().add(btnCancel, null);
      pack();
   }

   //Pone l'icona
   private void jbInit2() {
      jLabel1.setText("");
      jLabel1.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("toolicon2.gif"))));
   }


   private void initComboBox() {
      String[] exe = sv.getDescriptions();
      for (int i = 0; i < exe.length; i++) {
         // Leaves descriptions 128 to 130 out of the list, so any combo index above 127 is three
         // below its description index.
         if (i <= 127 || i >= 131) {
            cmbCharList.addItem(exe[i]);
         }
      }
      // An empty description list makes this throw IllegalArgumentException, since index 0 does
      // not exist.
      cmbCharList.setSelectedIndex(0);
   }

   public String getSelectionView() {
      return textField.getText();
   }

   public void setUserSelection(String selection) {
      String[] exe = sv.getDescriptions();
      selected = new StringBuffer(selection);
      st = new Stack();
      vista = "";
      for (int i = 0; i < selected.length(); i++) {
         char ch = selected.charAt(i);
         // The char code is used directly as the description index; a code past the end of the
         // list throws ArrayIndexOutOfBoundsException.
         String ultimoChar = new StringBuffer().append("[").append(exe[(int) ch]).append("] ").toString();
         st.push(ultimoChar);
         vista = new StringBuffer().append(vista).append(ultimoChar).toString();
      }
      textField.setText(vista);
      // With no limit, Add keeps its current state; with a limit, Add is enabled only while there
      // is room for another char.
      if (maxLength != -1)
         btnAdd.setEnabled(selected.length() < maxLength);
      btnDelete.setEnabled(selected.length() > 0);
   }

   /**
    * Returns the live buffer itself, not a copy.
    */
   public StringBuffer getUserSelection() {
      return selected;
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

   void btnAdd_actionPerformed(ActionEvent e) {
      int cmbIndex = cmbCharList.getSelectedIndex();
      // Undoes the gap left in initComboBox; for example, combo index 128 maps to description 131
      // and appends char 131.
      if (cmbIndex > 127) {
         cmbIndex = cmbIndex + 3;
      }
      selected.append((char) cmbIndex);
      String lastChar = new StringBuffer().append("[").append((String) cmbCharList.getSelectedItem()).append("] ").toString();
      st.push(lastChar);
      vista = new StringBuffer().append(vista).append(lastChar).toString();
      textField.setText(vista);
      // Add adds one char at a time, so the length reaches maxLength exactly and Add is switched
      // off there.
      if (maxLength != -1)
         if (selected.length() == maxLength) {
            btnAdd.setEnabled(false);
         }
      btnDelete.setEnabled(true);
   }

   void btnDelete_actionPerformed(ActionEvent e) {
      // The emptiness of `vista` stands for an empty stack, because both always grow and shrink
      // together; pressing Delete with nothing selected only refreshes the buttons.
      if (vista.length() > 0) {
         String lastChar = (String) st.pop();
         vista = vista.substring(0, vista.length() - lastChar.length());
         selected.setLength(selected.length() - 1);
      }
      textField.setText(vista);
      if (st.size() == 0)
         btnDelete.setEnabled(false);
      // Removing a char always leaves room for one more, so Add can be enabled again without
      // checking.
      btnAdd.setEnabled(true);
   }

   void btnOK_actionPerformed(ActionEvent e) {
      OK = true;
      hide();
   }

   void btnCancel_actionPerformed(ActionEvent e) {
      OK = false;
      hide();
   }

   void this_keyPressed(KeyEvent e) {
   }
}
