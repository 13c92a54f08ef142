/*
 * Shows a read-only help text in its own window, with an OK button that hides it. The text comes
 * from EditString, which the constructor calls through jbInit before string is put into the text
 * area. Subclasses override EditString to show other guides. show() looks up the owner's Frame to
 * borrow its icon and then displays the window, and main opens the default guide with no owner.
 */
package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class FieldSelectionByChars extends JFrame {

  JButton jbtnOK = new JButton("OK");
  /**
   * Help text set by EditString; it must be assigned before jbInit copies it into textArea.
   */
  String string;
  private Image logoDatalogic;
  JTextArea textArea = new JTextArea();
  /**
   * 20 and 30 are the JScrollPane constants for vertical and horizontal scroll bars shown only as
   * needed.
   */
  JScrollPane scroll = new JScrollPane(textArea, 20, 30);
  Component owner;


  public FieldSelectionByChars(Component owner) {
    this.owner = owner;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    JPanel btnPanel = new JPanel();
    BorderLayout layout = new BorderLayout();
    getContentPane().setLayout(layout);

    jbtnOK.setText("   OK   ");
    jbtnOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnOK_actionPerformed(e);
      }
    });
    
    layout.setVgap(15);
    // EditString is overridable, so a subclass version runs here, inside the superclass
    // constructor and before any subclass field initializers. Overrides should therefore only
    // assign inherited fields such as string.
    EditString();
    textArea.setText(string);
    textArea.setBorder(BorderFactory.createLoweredBevelBorder());
    textArea.setBackground(UIManager.getColor("TabbedPane.highlight"));
    // The guide is read-only; only the OK button responds.
    textArea.setEditable(false);
    textArea.setLineWrap(true);
    scroll.getViewport().add(textArea, null);

    getContentPane().add(btnPanel,"South");
    btnPanel.add(jbtnOK);
    getContentPane().add(scroll,"Center");
    // A fixed size of 600 by 400 is used; the window is never packed.
    setSize(600, 400);
}

static Class frameClass;
  public void show() {
    Frame frame;

    if (owner instanceof Frame) {
        frame = (Frame)owner;
    } else {
        frame = (Frame)SwingUtilities.getAncestorOfClass
          ((frameClass == null) ?
           (frameClass = classForName("java.awt.Frame")) : frameClass , owner);
    }

      // With a null owner, or no Frame among its ancestors, frame is null and getIconImage throws.
      // The catch prints the exception and the window is still shown without the icon.
      try
      {
          logoDatalogic = frame.getIconImage();
          setIconImage(logoDatalogic);
      }
      catch(Exception e)
      {
          System.out.println("Eccezione: " + e.toString());
      }
      super.show();
    }

    /**
     * Default guide text; subclasses replace this method to show their own steps.
     */
    void EditString(){
      string = "\n"
             + "  To select field(s) by characters proceed as follows:\n"
             + "\n"
             + "  1) Click on \"FIND\" button from Function Section\n"
             + "\n"      
             + "  2) Complete each section with the string you want to select\n"
             + "\n"
             + "  3) Define the starting and ending character management and\n"
             + "     click on \"OK\" button\n"
             + "\n"
             + "  4) If you want to select more fields:\n"
             + "\n"
             + "     - Click on \"ADD fields or strings\" button from Operator Section\n"
             + "     - Restart from step 1)\n"
             + "\n"
             + "                             OR\n"
             + "\n"
             + "     If you want to add a string of characters:\n"
             + "\n"
             + "     - Click on \"ADD fields or strings\" button from Operator Section\n"
             + "     - Proceed as indicated in Guide Number 3 - Add string defined by user\n"
             + "\n"
             + "                             OR\n"
             + "\n"
             + "     If you want to add a field selected by position:\n"
             + "\n"
             + "     - Click on \"ADD fields or strings\" button from Operator Section\n"
             + "     - Proceed as indicated in Guide Number 2 - Field selection by\n"
             + "       position";
  }

  void jbtnOK_actionPerformed(ActionEvent e)
  {
    // Hides rather than disposes, so the same window can be shown again.
    hide();
  }

  public static void main(String[] args)
  {
    try
    {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e)
    {
      // If the system look and feel cannot be set, a message is printed and the default one stays
      // in use.
      System.err.println("LookAndFeel non supportato");
    }
    // create a window
    FieldSelectionByChars t = new FieldSelectionByChars(null);

    // The owner is null here, so the icon step in show() fails inside its catch and the guide
    // opens without an icon.
    t.show();


  }

  static Class classForName(String name) {
    try {
        return Class.forName(name);
    } catch(ClassNotFoundException e) {
        // Turns the checked exception into an error, so the lookup in show() needs no try block.
        throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
