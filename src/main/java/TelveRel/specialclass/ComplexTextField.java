/*
 * Builds a composite control: a read-only text field next to an icon button, packaged as an
 * AbstractButton so callers can register action listeners on it. Pressing the button opens a modal
 * ComplexTextFieldDialog built from the item list `exe` and the current selection. If the user
 * confirms, the dialog's selection buffer becomes the value returned by getText, its bracketed
 * view fills the text field, and an action event goes to listeners added through addListener.
 * setText and setValue set the value directly and show it through StringView. Subclasses must
 * supply addItem to fill `exe` before the button is used.
 */
package TelveRel.specialclass;

import TelveRel.User.Gui.DlCompInterface;
import TelveRel.User.listener.Listener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.border.Border;

public abstract class ComplexTextField extends AbstractButton implements DlCompInterface {
   /**
    * The resource is resolved against the package of the runtime class, so a subclass in another
    * package needs its own copy of the image.
    */
   public ImageIcon buttonIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(this.getClass().getResource("tool.gif")));
   /**
    * Item list handed to StringView both for the text field's view and for the dialog's combo
    * list.
    */
   String[] exe;
   JTextField MyjTextField1 = new JTextField();
   JButton MyjButton1 = new JButton();
   String context = "";
   String globalContext = "";
   int min = -1;
   /**
    * -1 means no length limit; the value is passed to the dialog as its maxLength and used by
    * setValue for truncation.
    */
   int max = -1;
   /**
    * Value returned by getText; after a dialog edit, each char is an index into the StringView
    * descriptions.
    */
   StringBuffer selected = new StringBuffer();
   String vista = "";
   Border border1;


   public ComplexTextField() {
      try {
         jbInit();
      } catch (Exception e) {
         e.printStackTrace();
      }
      //costruttore per testare il componente
      exe = new String[2];
      exe[0] = "ssss0";
      exe[1] = "ssss1";
   }

   void jbInit() throws Exception {
      GridBagLayout gridBagLayout = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      border1 = BorderFactory.createEtchedBorder(Color.white, new Color(178, 178, 178));
      MyjTextField1.setBorder(border1);
      MyjTextField1.setText("");
      MyjButton1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            MyjButton1_actionPerformed(e);
         }
      });
      this.setLayout(gridBagLayout);
      // RELATIVE width with weightx 1 and BOTH fill makes the text field take all spare width; the
      // button then ends the row at its natural width.
      c.gridwidth = -1;
      c.weightx = 1.0D;
      c.fill = 1;
      // GridBagLayout keeps a copy of the constraints, so the same object can be changed and
      // reused for the button.
      gridBagLayout.setConstraints(MyjTextField1, c);

      MyjButton1.setMargin(new Insets(1, 2, 1, 2));
      this.add(MyjTextField1);
      c.gridwidth = 0;
      c.weightx = 0.0D;
      c.fill = 1;
      gridBagLayout.setConstraints(MyjButton1, c);

      this.add(MyjButton1);
      MyjTextField1.setEditable(false);
      MyjTextField1.setBackground(Color.white);
      MyjButton1.setText("");
      MyjButton1.setIcon(buttonIcon);

   }

   public String getText() {
      return new String(selected);
   }

   public void setText(String text) {
      selected = new StringBuffer(text);
      // Only the display goes through StringView; the raw text is what getText later returns.
      MyjTextField1.setText(new StringView(exe).getView(text));
   }

   void MyjButton1_actionPerformed(ActionEvent e) {
      // When the top-level ancestor is not a Frame (a dialog or an applet), owner is null and the
      // dialog opens without an owner, where the toolkit puts it.
      Frame owner = getOwner((Component) e.getSource());
      StringView sv = new StringView(exe);
      ComplexTextFieldDialog dlg = new ComplexTextFieldDialog(owner, sv, max);
      if (owner != null) {
         Dimension dlgSize = dlg.getSize();
         Dimension frmSize = owner.getSize();
         Point loc = owner.getLocation();
         // Centres the dialog on the frame at its packed size; for example, an 800x600 frame at
         // (100,50) and a 400x200 dialog give (300,250).
         dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
      }
      // Because the dialog is modal, show blocks until OK, Cancel or closing hides it, and only
      // then is dlg.OK read.
      dlg.setModal(true);
      dlg.setUserSelection(selected.toString());
      dlg.setBorderTitle(getContext());
      dlg.setTitle(getGlobalContext());
      dlg.setSize(405, 190);
      dlg.show();

      // On Cancel or close, the value, the view and the listeners are left untouched.
      if (dlg.OK) {
         // Takes over the dialog's own buffer rather than a copy.
         selected = dlg.getUserSelection();
         vista = dlg.getSelectionView();
         MyjTextField1.setText(vista);
         fireActionPerformed(e);
      }
   }

   /**
    * Climbs to the root of the component tree; a root that is not a Frame gives null.
    */
   Frame getOwner(Component c) {
      Frame result = null;
      if (c == null) {
         result = null;
      } else {
         Component parent = c;
         while (parent.getParent() != null) {
            parent = parent.getParent();
         }
         if (Frame.class.isAssignableFrom(parent.getClass())) {
            result = (Frame) parent;
         } else {
            result = null;
         }
      }
      return result;
   }

   /**
    * With a max of -1 there is never a limit; otherwise a length above max is out of range.
    */
   private boolean outOfRange(int len) {
      if (max == -1)
         return false;
      else if (len > max)
         return true;
      else
         return false;
   }

   public void setMin(int newMin) {
      min = newMin;
   }

   public int getMin() {
      return min;
   }

   public void setMax(int newMax) {
      max = newMax;
   }

   public int getMax() {
      return max;
   }

   public void setValue(Object value) {
      // A null value throws NullPointerException here.
      String strvalue = value.toString();
      if (outOfRange(strvalue.length())) {
         // Keeps max characters, so with max 5, "abcdef" becomes "abcde".
         setText(strvalue.substring(0, max));
      } else {
         this.setText(strvalue);
      }
   }

   public String getValue() {
      return this.getText();
   }

   /**
    * The Listener is registered as an ActionListener, so it receives the event fired after a
    * confirmed dialog.
    */
   public void addListener(Listener l) {
      super.addActionListener(l);
   }

   public abstract void addItem(String str);

   public void setContext(String newContext) {
      this.context = newContext;
   }

   public String getContext() {
      return context;
   }

   public void setGlobalContext(String newContext) {
      this.globalContext = newContext;
   }

   public String getGlobalContext() {
      return globalContext;
   }

   /**
    * Enables or disables the two children only; the enabled state of the outer component is left
    * as it was.
    */
   public void setEnable(boolean value) {
      this.MyjButton1.setEnabled(value);
      this.MyjTextField1.setEnabled(value);
   }
}
