/*
 * Provides a panel, shown in its own modal dialog, where the user composes a formatting expression
 * as plain text. Function buttons open helper dialogs seeded with the identifier list from
 * initStringId, and each dialog's value is inserted at the caret. Operator buttons insert + or -,
 * or clear the text, and Select inserts the code of the identifier chosen in the combo box.
 * initStringId must fill the parallel stringId and stringIdCode arrays before any button that
 * reads them is used. show() blocks until OK or Cancel hides the dialog, and afterwards
 * getButtonPressed and getValue report the outcome.
 */
package TelveRel.specialclass.GeneralAdvFormatting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
* The ExpertUserEditor class provide an expert user editor.
*
*/

public class ExpertUserEditor extends JPanel {

  /**
   * Codes stored in buttonPress and returned by getButtonPressed; NO_PRESSED stays until OK or
   * Cancel is clicked.
   */
  public static final int NO_PRESSED = 0;
  public static final int OK = 1;
  public static final int CANCEL = 2;
  /**
   * Initial dialog, so the OK and Cancel handlers always have something to hide; show() replaces
   * it with a modal dialog tied to the enclosing frame.
   */
  JDialog dlg = new JDialog();
  Component owner;
  /**
   * Combo index used by Select; it starts at 0, so Select before any choice inserts the first
   * code.
   */
  int indexStringId;
  /**
   * Copy of the text area taken on OK; it stays "" until then, and Cancel leaves it unchanged.
   */
  String resultString = "";
  int buttonPress = NO_PRESSED;
  /**
   * Parallel arrays filled by initStringId. stringId holds the labels passed to helper dialogs and
   * the combo box, and stringIdCode holds the text Select inserts for the same index.
   */
  String[] stringId;
  String[] stringIdCode;
  int stringIdIndex = 0;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanelSouth = new JPanel();
  JButton jbtnCancel = new JButton();
  JButton jbtnOK = new JButton();
  JPanel jPanelNorth = new JPanel();
  JLabel jLabel1 = new JLabel();
  JPanel jPanelCenter = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanelWest = new JPanel();
  JPanel jPanelEast = new JPanel();
  TitledBorder titledBorder1;
  JPanel jPanel6 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JButton jbtnSSTR = new JButton();
  JButton jbtnRSTR = new JButton();
  JButton jbtnFSTR = new JButton();
  JButton jbtnEDIT = new JButton();
  JButton jbtnISTR = new JButton();
  JPanel jPanel7 = new JPanel();
  JTextArea textArea = new JTextArea();
  /**
   * 20 and 30 are the JScrollPane constants for vertical and horizontal scroll bars shown only as
   * needed.
   */
  JScrollPane scroll1 = new JScrollPane(textArea, 20, 30);
  GridLayout gridLayout2 = new GridLayout();
  JPanel jPanel8 = new JPanel();
  JComboBox jComboBox1 = new JComboBox();
  JButton jbtnFPOS = new JButton();
  JButton jbtnLSTR = new JButton();
  JButton jbtnCombobox = new JButton();
  JLabel jLabelCombobox = new JLabel();
  JButton jbtnSub = new JButton();
  JButton jbtnCancelALL = new JButton();
  JButton jbtnAdd = new JButton();
  JLabel jLabelOper = new JLabel();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  TitledBorder titledBorder2;
  TitledBorder titledBorder3;
  JLabel jLabelFunct = new JLabel();
  JButton jbtnFLSTR = new JButton();
  static Class frameClass;


  /**
   * Builds every component once; if jbInit throws, the exception is only printed and the panel may
   * be partly built.
   */
  public ExpertUserEditor(Component owner) {
    this.owner = owner;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Wires each button to its handler, then arranges the panel: OK and Cancel to the south, the
   * title to the north, and a center grid holding the editing area, the operators and the function
   * buttons.
   */
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    titledBorder3 = new TitledBorder("");
    this.setLayout(borderLayout1);
    jbtnCancel.setText("Cancel");
    jbtnCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnCancel_actionPerformed(e);
      }
    });
    jbtnOK.setText("OK");
    jbtnOK.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnOK_actionPerformed(e);
      }
    });
    // Style 3 is Font.BOLD combined with Font.ITALIC.
    jLabel1.setFont(new java.awt.Font("Dialog", 3, 14));
    jLabel1.setAlignmentX((float) 0.5);
    jLabel1.setText("Expert User Editor");
    jPanelCenter.setLayout(gridLayout1);
    // With rows fixed at 2, GridLayout derives the columns from the component count: two children
    // give (2 + 2 - 1) / 2 = 1 column, so the editing row sits above the function panel and the
    // column setting has no effect.
    gridLayout1.setRows(2);
    gridLayout1.setColumns(2);
    jPanel6.setLayout(gridBagLayout1);
    jbtnSSTR.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnSSTR_actionPerformed(e);
      }
    });
    jbtnSSTR.setToolTipText("Select string by position");
    jbtnSSTR.setText("SSTR");
    jbtnRSTR.setToolTipText("Replace string");
    jbtnRSTR.setText("RSTR");
    jbtnRSTR.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnRSTR_actionPerformed(e);
      }
    });
    jbtnFSTR.setToolTipText("Find string by characters");
    jbtnFSTR.setText("FSTR");
    jbtnFSTR.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnFSTR_actionPerformed(e);
      }
    });
    jbtnEDIT.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnEDIT_actionPerformed(e);
      }
    });
    jbtnEDIT.setToolTipText("Edit a string");
    jbtnEDIT.setText("EDIT");
    jbtnISTR.setToolTipText("Insert string and its position");
    jbtnISTR.setText("ISTR");
    jbtnISTR.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnISTR_actionPerformed(e);
      }
    });
     scroll1.setBorder(BorderFactory.createLineBorder(Color.black));
    
    jPanel7.setLayout(gridLayout2);
    // Rows default to 1, so the two children, the scroll pane and the operator panel, sit side by
    // side.
    gridLayout2.setColumns(2);
    textArea.setLineWrap(true);
    jComboBox1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jComboBox1_actionPerformed(e);
      }
    });
    jbtnFPOS.setToolTipText("Find string position");
    jbtnFPOS.setText("FPOS");
    jbtnFPOS.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnFPOS_actionPerformed(e);
      }
    });
    jbtnLSTR.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnLSTR_actionPerformed(e);
      }
    });
    jbtnLSTR.setToolTipText("String length");
    jbtnLSTR.setText("LSTR");
    jbtnCombobox.setText("Select");
    jbtnCombobox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnCombobox_actionPerformed(e);
      }
    });
    jLabelCombobox.setText("String identifier list");
    jbtnSub.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnSub_actionPerformed(e);
      }
    });
    jbtnSub.setVerticalAlignment(SwingConstants.BOTTOM);
    jbtnSub.setText("SUBTRACT");
    // Style 1 is Font.BOLD.
    jbtnCancelALL.setFont(new java.awt.Font("Dialog", 1, 12));
    jbtnCancelALL.setHorizontalTextPosition(SwingConstants.CENTER);
    jbtnCancelALL.setText("CANCEL ALL");
    jbtnCancelALL.setVerticalAlignment(SwingConstants.BOTTOM);
    jbtnCancelALL.setVerticalTextPosition(SwingConstants.BOTTOM);
    jbtnCancelALL.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnCancelALL_actionPerformed(e);
      }
    });
    jbtnAdd.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnAdd_actionPerformed(e);
      }
    });
    jbtnAdd.setVerticalAlignment(SwingConstants.BOTTOM);
    // The spaces widen the button, because GridBagConstraints.NONE keeps it at its preferred size.
    jbtnAdd.setText("      ADD       ");
    jLabelOper.setFont(new java.awt.Font("Dialog", 1, 14));
    jLabelOper.setHorizontalAlignment(SwingConstants.LEFT);
    jLabelOper.setHorizontalTextPosition(SwingConstants.LEFT);
    jLabelOper.setText("Operators");
    jPanel8.setLayout(gridBagLayout2);
    jPanel8.setBorder(titledBorder2);
    jPanel6.setBorder(titledBorder3);
    jPanel6.setToolTipText("");
    jLabelFunct.setFont(new java.awt.Font("Dialog", 1, 14));
    jLabelFunct.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelFunct.setText("Functions");
    jbtnFLSTR.setToolTipText("Find string by length");
    jbtnFLSTR.setText("FLSTR");
    jbtnFLSTR.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jbtnFLSTR_actionPerformed(e);
      }
    });
    this.add(jPanelSouth, BorderLayout.SOUTH);
    jPanelSouth.add(jbtnOK, null);
    jPanelSouth.add(jbtnCancel, null);
    this.add(jPanelNorth, BorderLayout.NORTH);
    jPanelNorth.add(jLabel1, null);
    this.add(jPanelCenter, BorderLayout.CENTER);
    jPanelCenter.add(jPanel7, null);
    jPanel7.add(scroll1, null);
    scroll1.getViewport().add(textArea, null);
    jPanel7.add(jPanel8, null);
    // Operator column: the label at row 0, then ADD, SUBTRACT and CANCEL ALL stacked in rows 1 to
    // 3.
    jPanel8.add(jLabelOper, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel8.add(jbtnAdd, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 0, 10, 0), 0, 0));
    jPanel8.add(jbtnSub, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
    jPanel8.add(jbtnCancelALL, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));
    jPanelCenter.add(jPanel6, null);
    // Function grid: row 1 holds FSTR, ISTR and SSTR. Row 2 holds EDIT, FPOS, LSTR and the combo
    // label in column 3. Row 3 holds RSTR, FLSTR, the combo box and Select in columns 3 and 4.
    jPanel6.add(jbtnFSTR, new GridBagConstraints(0, 1, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
    jPanel6.add(jbtnEDIT, new GridBagConstraints(0, 2, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    jPanel6.add(jLabelFunct, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel6.add(jbtnISTR, new GridBagConstraints(1, 1, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
    jPanel6.add(jbtnRSTR, new GridBagConstraints(0, 3, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    jPanel6.add(jbtnFLSTR, new GridBagConstraints(1, 3, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    jPanel6.add(jbtnFPOS, new GridBagConstraints(1, 2, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    jPanel6.add(jbtnLSTR, new GridBagConstraints(2, 2, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    jPanel6.add(jbtnCombobox, new GridBagConstraints(4, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
    jPanel6.add(jbtnSSTR, new GridBagConstraints(2, 1, 1, 1, 0.5, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0));
    jPanel6.add(jComboBox1, new GridBagConstraints(3, 3, 1, 1, 0.5, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 0), 0, 0));
    jPanel6.add(jLabelCombobox, new GridBagConstraints(3, 2, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 30, 0, 1), 0, 0));
    this.add(jPanelWest, BorderLayout.WEST);
    this.add(jPanelEast, BorderLayout.EAST);
  }

  /**
   * Reads the caret before the helper opens and inserts the helper's value there as soon as show()
   * returns. stringId must already be set by initStringId, or the loop throws
   * NullPointerException.
   */
  void jbtnSSTR_actionPerformed(ActionEvent e) {
    int position = textArea.getCaretPosition();
    GeneralAdvFormSelectString advform = new GeneralAdvFormSelectString(this, jbtnSSTR.getText());
    for(int i=0; i<stringId.length; i++) {
      advform.setStringIdItems(stringId[i]);
    }
    advform.dlg.show();
    textArea.insert(advform.getValue(), position);
  }

  /**
   * Same flow as SSTR, with the replace helper and the same need for stringId.
   */
  void jbtnRSTR_actionPerformed(ActionEvent e) {
    int position = textArea.getCaretPosition();
    GeneralAdvFormReplaceString advform = new GeneralAdvFormReplaceString(this, jbtnRSTR.getText());
    for(int i=0; i<stringId.length; i++) {
      advform.setStringIdItems(stringId[i]);
    }
    advform.dlg.show();
    textArea.insert(advform.getValue(), position);
  }

  /**
   * Same flow as SSTR, with the find-by-characters helper.
   */
  void jbtnFSTR_actionPerformed(ActionEvent e) {
    int position = textArea.getCaretPosition();
    GeneralAdvFormFindString advform = new GeneralAdvFormFindString(this, jbtnFSTR.getText());
    for(int i=0; i<stringId.length; i++) {
      advform.setStringIdItems(stringId[i]);
    }
    advform.dlg.show();
    textArea.insert(advform.getValue(), position);
  }

  /**
   * The compose helper gets no identifier list, so EDIT works even before initStringId has run.
   */
  void jbtnEDIT_actionPerformed(ActionEvent e) {
    int position = textArea.getCaretPosition();
    GeneralAdvFormCompose advform = new GeneralAdvFormCompose(this, jbtnEDIT.getText());
    advform.dlg.show();
    textArea.insert(advform.getValue(), position);
  }

  /**
   * Same flow as SSTR, with the insert helper.
   */
  void jbtnISTR_actionPerformed(ActionEvent e) {
    int position = textArea.getCaretPosition();
    GeneralAdvFormInsertString advform = new GeneralAdvFormInsertString(this, jbtnISTR.getText());
    for(int i=0; i<stringId.length; i++) {
      advform.setStringIdItems(stringId[i]);
    }
    advform.dlg.show();
    textArea.insert(advform.getValue(), position);
  }

  /**
   * Unlike the other helpers, the caret is read after the dialog closes.
   */
  void jbtnFPOS_actionPerformed(ActionEvent e) {
    GeneralAdvFormFindPosition advform = new GeneralAdvFormFindPosition(this, jbtnFPOS.getText());
    for(int i=0; i<stringId.length; i++) {
      advform.setStringIdItems(stringId[i]);
    }
    // Centres the helper over this panel's parent before it opens.
    advform.dlg.setLocationRelativeTo(getParent());
    advform.dlg.show();
    int position = textArea.getCaretPosition();
    textArea.insert(advform.getValue(), position);
  }

  void jbtnLSTR_actionPerformed(ActionEvent e) {
    int position = textArea.getCaretPosition();
    // Inserts a fixed LSTR<> token; no dialog or identifier list is involved.
    textArea.insert("LSTR<>", position);
  }

  /**
   * Like FPOS, this centres the helper on the parent and reads the caret only after the dialog
   * returns, so the insert lands wherever the caret is at that moment.
   */
  void jbtnFLSTR_actionPerformed(ActionEvent e) {
    GeneralAdvFormFindLengthString advform = new GeneralAdvFormFindLengthString(this, jbtnFLSTR.getText());
    for(int i=0; i<stringId.length; i++) {
      advform.setStringIdItems(stringId[i]);
    }
    advform.dlg.setLocationRelativeTo(getParent());
    advform.dlg.show();
    int position = textArea.getCaretPosition();
    textArea.insert(advform.getValue(), position);
  }

  void jbtnCancelALL_actionPerformed(ActionEvent e) {
    // Clears the whole expression; resultString keeps its value until OK copies the text again.
    textArea.setText("");
  }

  void jbtnAdd_actionPerformed(ActionEvent e) {
    int position = textArea.getCaretPosition();
    textArea.insert("+", position);
  }

  void jbtnSub_actionPerformed(ActionEvent e) {
    int position = textArea.getCaretPosition();
    textArea.insert("-", position);
  }

  void jbtnCancel_actionPerformed(ActionEvent e) {
    // Leaves resultString as it was, so getValue still returns "" or the text from an earlier OK.
    buttonPress = CANCEL;
    dlg.hide();
  }

  void jComboBox1_actionPerformed(ActionEvent e) {
    // Only remembers the selection; nothing is inserted until Select is pressed.
    indexStringId = jComboBox1.getSelectedIndex();
  }

   void jbtnCombobox_actionPerformed(ActionEvent e) {
    int position = textArea.getCaretPosition();
    // Combo item i was added for array position i, so the selected index maps straight into
    // stringIdCode.
    textArea.insert(stringIdCode[indexStringId], position);
  }

  void jbtnOK_actionPerformed(ActionEvent e) {
    resultString = textArea.getText();
    buttonPress = OK;
    dlg.hide();
  }

  /**
   * Returns "" until OK has been clicked, then the text captured at that moment.
   */
  public String getValue() {
    return resultString;
  }

  public int getButtonPressed() {
    return buttonPress;
  }

  /**
   * Called once per entry, with position counting up from 0 to length - 1. Position 0 allocates
   * fresh arrays of that length, so it must come first, and positions at or beyond length are
   * ignored.
   */
  void initStringId(String stringId, String stringIdCode, int position, int length) {
  if(position == 0) {
    this.stringId = new String[length];
    this.stringIdCode = new String[length];
  }
  if(position < length) {
    this.stringId[position] = stringId;
    this.stringIdCode[position] = stringIdCode;
    // The last position is stored but not listed. With length 3, entries 0 to 2 reach the arrays
    // and the helper dialogs, while the combo box shows only 0 and 1. Items are appended without
    // clearing earlier ones.
    if(position < length - 1)
      jComboBox1.addItem(stringId);
    }
  }

  /*
  * Show the dialog window
  */
  public void show() {
    Frame frame;

    // Uses the owner itself if it is a Frame, otherwise its nearest Frame ancestor, caching the
    // Class object in frameClass. A null result gives a dialog with no frame owner.
    if (owner instanceof Frame) {
      frame = (Frame)owner;
    } else {
      frame = (Frame)SwingUtilities.getAncestorOfClass((frameClass == null) ? 
         (frameClass = classForName("java.awt.Frame")) : frameClass , owner);
    }
    // Creates a fresh modal dialog on each call, so dlg.show() blocks until OK or Cancel hides it.
    // buttonPress and resultString are not reset, so values from an earlier showing carry over.
    dlg = new JDialog(frame, "Expert User Editor", true);
  int width = 650;
  int heigh = 500;

  Container contentPane = dlg.getContentPane();
  contentPane.setLayout(new BorderLayout());
  contentPane.add(this, BorderLayout.CENTER);
  // pack lays out the components, then setSize fixes the window at 650 by 500 whatever the
  // preferred size is.
  dlg.pack();
  dlg.setSize(width, heigh);
  // With a null frame, setLocationRelativeTo centres the dialog on the screen.
  dlg.setLocationRelativeTo(frame);
  dlg.show();
  }

  static Class classForName(String name) {
    try {
        return Class.forName(name);
    } catch(ClassNotFoundException e) {
        // Turns the checked exception into an error, so callers need no try block.
        throw new NoClassDefFoundError(e.getMessage());
    }
  }



}
