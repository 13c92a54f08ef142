/*
 * Builds a formatting command string in a text area and exchanges it with a device as the value of
 * one parameter. The user assembles the string from operator buttons, function dialogs and an
 * expert editor, all of which append to or replace the text area's contents. Save and Update pass
 * the text through getTextValue, store the result in param and send grList through the
 * CommandListener; Read sends grList, takes the reply's group list and shows param's value.
 * setParam must run before any device button is used, because it creates grList and param, and
 * stringId must hold at least one entry before a function dialog or the expert editor opens. The
 * numbered guide buttons reopen helper windows that jbInit creates once.
 */
package TelveRel.specialclass.GeneralAdvFormatting;

import TelveRel.DeviceService.Data;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.User.GroupBuilder;
import TelveRel.User.GroupListBuilder;
import TelveRel.User.MainPanel;
import TelveRel.User.ParameterBuilder;
import TelveRel.User.listener.CommandListener;
import TelveRel.User.listener.EventListener;
import TelveRel.User.listener.RefreshInterface;
import TelveRel.specialclass.CustomPageInterface;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Page panel whose device I/O goes through one ParameterBuilder, and whose text area holds the
 * command text the user is editing.
 */
public class GeneralAdvFormatting extends MainPanel implements CustomPageInterface {

  /**
   * Sends the read, save and update messages. It is created in jbInit, so the device buttons only
   * work once jbInit has finished.
   */
  private CommandListener listener;
  /**
   * Receives the "Command too long" error that getTextValue reports when the stripped text reaches
   * 200 characters.
   */
  private EventListener eventListener = new EventListener();
  /**
   * The single parameter whose String value is the command text. It is null until setParam is
   * called.
   */
  private ParameterBuilder param;
  /**
   * A group list holding one group that contains only param. Its create() output is what every
   * read, save and update message carries.
   */
  private GroupListBuilder grList;
  /**
   * Indices 0, 1 and 2 are applied in jbInit to the Save, Update and Read buttons in that order,
   * so the order here must match.
   */
  private String[] toolTipMessage =
      {"Save configuration to Flash permanent memory",
      "Update configuration to RAM temporary memory",
      "Read current configuration from device"};
  /**
   * Title label shown in the north panel. Its placeholder text is replaced whenever setTitle is
   * called.
   */
  JLabel label = new JLabel("Prova");
  FlowLayout panelWestLayout = new FlowLayout();
  FlowLayout panelEastLayout = new FlowLayout();
  JPanel panelSouth = new JPanel(new FlowLayout());
  JPanel panelWest = new JPanel(panelWestLayout);
  JPanel panelCenter = new JPanel();
  JPanel panelEast = new JPanel(panelEastLayout);
  JButton jbtnReadBtn = new JButton();
  JButton jbtnSaveBtn = new JButton();
  JButton jbtnUpdateBtn = new JButton();
  GridLayout gridLayout3 = new GridLayout();
  FlowLayout flowLayout3 = new FlowLayout();
  GridLayout gridLayout2 = new GridLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel6 = new JPanel();
  JTextArea textArea = new JTextArea();
  JScrollPane scroll1 = new JScrollPane(textArea,
                                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  GridLayout gridLayout4 = new GridLayout();
  JButton jbtnAdd = new JButton();
  JButton jbtnCancel = new JButton();
  JLabel jLabelOper = new JLabel();
  JButton jbtnSub = new JButton();
  JPanel jPanel7 = new JPanel();

  JPanel jPanel5 = new JPanel();
  JPanel jPanel1 = new JPanel();
  JButton jbtnRSTR = new JButton();
  JButton jbtnFSTR = new JButton();
  JButton jbtnISTR = new JButton();
  JButton jbtnSSTR = new JButton();
  JLabel jLabelFunct = new JLabel();
  GridLayout gridLayout5 = new GridLayout();
  JLabel jLabelExpUser = new JLabel();
  JLabel jLabelCombobox = new JLabel();
  JButton jbtnEDIT = new JButton();
  JButton jbtnDEL = new JButton();
  JButton jbtnExpertUser = new JButton();
  JCheckBox jCheckBox2 = new JCheckBox();
  /**
   * Identifiers offered by the function dialogs and the expert editor. The dialogs only take
   * stringId[0], so the array must be non-null and non-empty before FIND, INSERT, SELECT or
   * REPLACE is pressed.
   */
  String[] stringId;
  /**
   * Codes that pair index by index with stringId. The expert editor reads both arrays up to
   * stringId.length, so this array must be at least that long.
   */
  String[] stringIdCode;
  String AdvFormCommand;
  JPanel jPanel2 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel8 = new JPanel();
  JButton jbtnFieldSelbychar = new JButton();
  JLabel jLabelbtn1 = new JLabel();
  JButton jbtnFieldSelbyPos = new JButton();
  JLabel jLabelbtn2 = new JLabel();
  JButton jbtnAddString = new JButton();
  JLabel jLabelbtn3 = new JLabel();
  JLabel jLabelbtn4 = new JLabel();
  JButton jbtnStringIns = new JButton();
  JButton jbtnStringDel = new JButton();
  JLabel jLabelbtn5 = new JLabel();
  JButton jbtnStringSub = new JButton();
  JLabel jLabelbtn6 = new JLabel();
  JButton jbtnFieldDel = new JButton();
  JLabel jLabelbtn7 = new JLabel();
  JLabel jLabelGuideFieldExtr = new JLabel();
  JLabel jLabelGuideStringAdd = new JLabel();
  JLabel jLabelGuideCodeMan = new JLabel();
  /**
   * The seven guide windows are built once in jbInit with this panel as their owner, and each
   * button press only retitles, moves and reshows the same instance.
   */
  FieldSelectionByChars tempFieldSelC;
  FieldSelectionByPosition tempFieldSelP;
  AddUserString tempAddString;
  StringDeletion tempStrDel;
  StringInsertion tempStrIns;
  StringSubstitution tempStrSub;
  FieldDeletion tempFieldDel;

  /**
   * Calls initSpecialFormat before jbInit. Any exception is printed and swallowed, so a failure
   * leaves a partly built panel instead of failing construction.
   */
  public GeneralAdvFormatting() {
    try {
      initSpecialFormat();
      jbInit();
    }
    catch (Exception e) {
      System.out.println("errore di inizializzazione");
      e.printStackTrace();
    }
  }

  /**
   * Creates the helper windows and the command listener first, then configures every component,
   * then assembles the layouts. Each listener only forwards to the matching *_actionPerformed
   * method of this class.
   */
  private void jbInit() throws Exception {
    tempFieldSelC = new FieldSelectionByChars(this);
    tempFieldSelP = new FieldSelectionByPosition(this);
    tempAddString = new AddUserString(this);
    tempStrDel = new StringDeletion(this);
    tempStrIns = new StringInsertion(this);
    tempStrSub = new StringSubstitution(this);
    tempFieldDel = new FieldDeletion(this);
    this.listener = new CommandListener();

    Font font = label.getFont();
    // Keeps the label's current font family and sets it to bold italic at 16 points.
    font = font.deriveFont(Font.BOLD | Font.ITALIC, 16f);
    label.setFont(font);
    label.setHorizontalAlignment(SwingConstants.LEFT);
    label.setHorizontalTextPosition(SwingConstants.LEFT);

    jbtnSaveBtn.setToolTipText(toolTipMessage[0]);
    jbtnUpdateBtn.setToolTipText(toolTipMessage[1]);
    jbtnReadBtn.setToolTipText(toolTipMessage[2]);

    this.setLayout(new BorderLayout());
    JPanel NorthPanel = new JPanel();
    // Hands the Read button to the MainPanel superclass through its own setter.
    setReadButton(jbtnReadBtn);

    // Starts disabled; jCheckBox2_actionPerformed enables it only while the Expert User box is
    // checked.
    jbtnExpertUser.setEnabled(false);
    jbtnExpertUser.setFont(new Font("Dialog", 1, 10));
    jbtnExpertUser.setToolTipText("Open a window for expert user only");
    jbtnExpertUser.setMargin(new Insets(2, 5, 2, 5));
    jbtnExpertUser.setText("Show Expert User Editor");
    jbtnExpertUser.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnExpertUser_actionPerformed(e);
      }
    });
    jCheckBox2.setText("Expert User");
    jCheckBox2.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jCheckBox2_actionPerformed(e);
      }
    });

    jbtnFSTR.setFont(new Font("Dialog", 1, 10));
    jbtnFSTR.setToolTipText("Find a string by characters");
    jbtnFSTR.setMargin(new Insets(2, 9, 2, 9));
    jPanel2.setLayout(gridLayout1);
    gridLayout1.setHgap(2);
    jPanel4.setLayout(new GridBagLayout());
    jbtnFieldSelbychar.setFont(new Font("Dialog", 1, 10));
    jbtnFieldSelbychar.setToolTipText("Guide to Field selection by characters");
    jbtnFieldSelbychar.setText("1");
    jbtnFieldSelbychar.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnFieldSelbychar_actionPerformed(e);
      }
    });
    jLabelbtn1.setText("Field selection by characters");
    jbtnFieldSelbyPos.setFont(new Font("Dialog", 1, 10));
    jbtnFieldSelbyPos.setToolTipText("Guide to Field selection by position");
    jbtnFieldSelbyPos.setText("2");
    jbtnFieldSelbyPos.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnFieldSelbyPos_actionPerformed(e);
      }
    });
    jLabelbtn2.setToolTipText("");
    jLabelbtn2.setText("Field selection by position");
    jbtnAddString.setFont(new Font("Dialog", 1, 10));
    jbtnAddString.setToolTipText("Guide to String Addition");
    jbtnAddString.setText("3");
    jbtnAddString.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnAddString_actionPerformed(e);
      }
    });
    jLabelbtn3.setText("Add string defined by user");
    jPanel8.setLayout(new GridBagLayout());
    jLabelbtn4.setText("String insertion");
    jbtnStringIns.setFont(new Font("Dialog", 1, 10));
    jbtnStringIns.setToolTipText("Guide to String insertion");
    jbtnStringIns.setText("4");
    jbtnStringIns.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnStringIns_actionPerformed(e);
      }
    });
    jbtnStringDel.setFont(new Font("Dialog", 1, 10));
    jbtnStringDel.setToolTipText("Guide to String deletion");
    jbtnStringDel.setText("5");
    jbtnStringDel.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnStringDel_actionPerformed(e);
      }
    });
    jLabelbtn5.setText("String deletion");
    jbtnStringSub.setFont(new Font("Dialog", 1, 10));
    jbtnStringSub.setToolTipText("Guide to String substitution");
    jbtnStringSub.setText("6");
    jbtnStringSub.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnStringSub_actionPerformed(e);
      }
    });
    jLabelbtn6.setText("String substitution");
    jbtnFieldDel.setFont(new Font("Dialog", 1, 10));
    jbtnFieldDel.setToolTipText("Guide to Field deletion");
    jbtnFieldDel.setText("7");
    jbtnFieldDel.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnFieldDel_actionPerformed(e);
      }

    });
    jLabelbtn7.setText("Field deletion");
    jLabelGuideFieldExtr.setFont(new Font("Dialog", 1, 14));
    jLabelGuideFieldExtr.setText("Guide to Field Extraction");
    jLabelGuideStringAdd.setFont(new Font("Dialog", 1, 14));
    jLabelGuideStringAdd.setText("Guide to String Addition");
    jLabelGuideCodeMan.setText("Guide to Code Manipulation");
    jLabelGuideCodeMan.setFont(new Font("Dialog", 1, 14));
    jPanel2.setBorder(new TitledBorder(""));

    // The north panel is a CardLayout whose only card is the title label added under the name
    // "label", so that label is always the visible card.
    NorthPanel.setLayout(new CardLayout());
    jbtnAdd.setToolTipText("Add a field or a string");
    jbtnAdd.setHorizontalTextPosition(SwingConstants.CENTER);
    jbtnDEL.setFont(new Font("Dialog", 1, 10));
    jbtnDEL.setToolTipText("Delete a string");
    jbtnDEL.setMargin(new Insets(2, 9, 2, 9));
    jbtnISTR.setFont(new Font("Dialog", 1, 10));
    jbtnISTR.setToolTipText("Insert a string");
    jbtnISTR.setMargin(new Insets(2, 9, 2, 9));
    jbtnSSTR.setFont(new Font("Dialog", 1, 10));
    jbtnSSTR.setToolTipText("Select a string by position");
    jbtnSSTR.setMargin(new Insets(2, 9, 2, 9));
    jbtnRSTR.setFont(new Font("Dialog", 1, 10));
    jbtnRSTR.setToolTipText("Replace a string");
    jbtnRSTR.setMargin(new Insets(2, 9, 2, 9));
    jbtnEDIT.setFont(new Font("Dialog", 1, 10));
    jbtnEDIT.setToolTipText("Edit a string");
    jbtnEDIT.setMargin(new Insets(2, 9, 2, 9));
    jbtnCancel.setToolTipText("Clear the screen");
    jbtnSub.setToolTipText("Subtract a field or a string");

    // The panel's BorderLayout regions are filled as follows: title in the north, narrow spacer
    // panels west and east, the three-row work area in the center and the device buttons in the
    // south.
    this.add(NorthPanel, BorderLayout.NORTH);
    NorthPanel.add(label, "label");
    panelWestLayout.setHgap(20);
    panelEastLayout.setHgap(20);
    panelSouth.setBorder(new TitledBorder(""));
    panelSouth.setToolTipText("");
    jbtnReadBtn.setText("Read");
    jbtnReadBtn.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnReadBtn_actionPerformed(e);
      }
    });
    jbtnSaveBtn.setText("Save");
    jbtnSaveBtn.setActionCommand("btnSave");
    jbtnSaveBtn.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnSaveBtn_actionPerformed(e);
      }
    });
    jbtnUpdateBtn.setText("Update");
    jbtnUpdateBtn.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnUpdateBtn_actionPerformed(e);
      }
    });
    // Three rows in one column stack the guide panel, the editor-plus-operators panel and the
    // functions panel from top to bottom.
    panelCenter.setLayout(gridLayout3);
    gridLayout3.setRows(3);
    gridLayout3.setColumns(1);
    panelWest.setLayout(flowLayout3);
    flowLayout3.setHgap(15);
    flowLayout3.setVgap(20);
    panelWest.setMinimumSize(new Dimension(10, 10));
    // A preferred width of 10 pixels keeps the west panel a thin margin; panelEast gets the same
    // width below.
    panelWest.setPreferredSize(new Dimension(10, 40));
    gridLayout2.setRows(3);
    gridLayout2.setColumns(1);
    panelEast.setLayout(flowLayout1);
    flowLayout1.setHgap(20);
    flowLayout1.setVgap(0);
    panelWestLayout.setHgap(20);
    scroll1.setBorder(BorderFactory.createLineBorder(Color.black));
    // Line wrapping means long command text wraps instead of scrolling sideways. The spaces that
    // getTextValue strips are never inserted by wrapping, since wrapping only changes the display.
    textArea.setLineWrap(true);
    jPanel6.setLayout(gridLayout4);
    // Two columns place the scrolling text area on the left and the operators panel (jPanel7) on
    // the right.
    gridLayout4.setColumns(2);
    jbtnAdd.setText("ADD fields or strings");
    jbtnAdd.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnAdd_actionPerformed(e);
      }
    });
    jbtnCancel.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnCancel_actionPerformed(e);
      }
    });
    jbtnCancel.setText("CANCEL ALL");
    jbtnCancel.setHorizontalTextPosition(SwingConstants.CENTER);
    jbtnCancel.setFont(new Font("Dialog", 1, 12));
    jLabelOper.setText("Operators");
    jLabelOper.setHorizontalTextPosition(SwingConstants.LEFT);
    jLabelOper.setHorizontalAlignment(SwingConstants.LEFT);
    jLabelOper.setFont(new Font("Dialog", 1, 14));
    jbtnSub.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnSub_actionPerformed(e);
      }
    });
    jbtnSub.setText("SUBTRACT fields or strings");
    jPanel7.setBorder(new TitledBorder(""));
    jPanel7.setLayout(new GridBagLayout());
    jPanel1.setLayout(new GridBagLayout());
    jPanel1.setBorder(new TitledBorder(""));
    jbtnRSTR.setText("REPLACE");
    jbtnRSTR.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnRSTR_actionPerformed(e);
      }
    });
    jbtnFSTR.setText("FIND");
    jbtnFSTR.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnFSTR_actionPerformed(e);
      }
    });
    jbtnISTR.setText("INSERT");
    jbtnISTR.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnISTR_actionPerformed(e);
      }
    });
    jbtnSSTR.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnSSTR_actionPerformed(e);
      }
    });
    jbtnSSTR.setText("SELECT");
    jLabelFunct.setFont(new Font("Dialog", 1, 14));
    jLabelFunct.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelFunct.setText("Functions");
    jPanel5.setLayout(gridLayout5);
    jLabelExpUser.setText("Expert user           ");
    jLabelExpUser.setEnabled(false);
    jLabelExpUser.setFont(new Font("Dialog", 1, 14));
    jLabelExpUser.setHorizontalAlignment(SwingConstants.LEFT);
    panelEast.setPreferredSize(new Dimension(10, 0));
    gridLayout5.setColumns(1);
    jbtnEDIT.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnEDIT_actionPerformed(e);
      }
    });
    jbtnEDIT.setText("EDIT");
    jbtnDEL.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jbtnDEL_actionPerformed(e);
      }
    });
    jbtnDEL.setText("DEL");
    this.add(panelWest, BorderLayout.WEST);
    panelEastLayout.setHgap(20);
    this.add(panelEast, BorderLayout.EAST);
    this.add(panelCenter, BorderLayout.CENTER);
    panelCenter.add(jPanel2, null);
    jPanel2.add(jPanel4, null);
    // In jPanel4, column 0 holds the numbered buttons and column 1 holds their labels. Row 0 is
    // the field-extraction heading, rows 1 and 2 are guides 1 and 2, row 3 is the string-addition
    // heading and row 4 is guide 3.
    jPanel4.add(jLabelbtn1,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    jPanel4.add(jbtnFieldSelbyPos,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(jbtnFieldSelbychar,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(jLabelbtn2,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
    jPanel4.add(jbtnAddString,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0));
    jPanel4.add(jLabelbtn3,
                new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
    // This heading spans three columns so that its width does not widen the button column.
    jPanel4.add(jLabelGuideFieldExtr,
                new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST,
                                       GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
    jPanel4.add(jLabelGuideStringAdd,
                new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(5, 0, 3, 0), 0, 0));
    jPanel2.add(jPanel8, null);
    // jPanel8 follows the same pattern: a heading in row 0, then guides 4 to 7 in rows 1 to 4,
    // with the buttons in column 0 and the labels in column 1.
    jPanel8.add(jbtnStringDel,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel8.add(jbtnStringSub,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel8.add(jbtnFieldDel,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0));
    jPanel8.add(jbtnStringIns,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel8.add(jLabelGuideCodeMan,
                new GridBagConstraints(0, 0, 6, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST,
                                       GridBagConstraints.NONE, new Insets(0, 0, 10, 41), 0, 0));
    jPanel8.add(jLabelbtn4,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    jPanel8.add(jLabelbtn5,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    jPanel8.add(jLabelbtn6,
                new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    jPanel8.add(jLabelbtn7,
                new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    panelCenter.add(jPanel6, null);
    jPanel6.add(scroll1, null);
    jPanel6.add(jPanel7, null);
    // In jPanel7, the Operators label is in row 0, followed by ADD in row 1, SUBTRACT in row 2 and
    // CANCEL ALL in row 3. Each button spans both columns so that it is centered.
    jPanel7.add(jbtnSub,
                new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    jPanel7.add(jbtnCancel,
                new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0));
    jPanel7.add(jbtnAdd,
                new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    jPanel7.add(jLabelOper,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHEAST,
                                       GridBagConstraints.NONE, new Insets(2, 0, 0, 0), 0, 0));
    panelCenter.add(jPanel5, null);
    jPanel5.add(jPanel1, null);
    // In jPanel1, row 1 holds FIND, DEL and INSERT in columns 1 to 3, and row 2 holds SELECT,
    // REPLACE and EDIT. Column 5 holds the Expert User checkbox in row 2 and the expert editor
    // button in row 3.
    jPanel1.add(jbtnFSTR,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0,
                                       0));
    jPanel1.add(jbtnISTR,
                new GridBagConstraints(3, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0,
                                       0));
    jPanel1.add(jbtnDEL,
                new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0,
                                       0));
    jPanel1.add(jbtnSSTR,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0,
                                       0));
    jPanel1.add(jbtnEDIT,
                new GridBagConstraints(3, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0,
                                       0));
    jPanel1.add(jbtnRSTR,
                new GridBagConstraints(2, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), 0,
                                       0));
    jPanel1.add(jbtnExpertUser,
                new GridBagConstraints(5, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                                       GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
    // Weight y 0 keeps the Functions heading at its natural height, while the button rows share
    // the extra vertical space.
    jPanel1.add(jLabelFunct,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                       GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(jCheckBox2,
                new GridBagConstraints(5, 2, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST,
                                       GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
    this.add(panelSouth, BorderLayout.SOUTH);
    panelSouth.add(jbtnSaveBtn, null);
    panelSouth.add(jbtnUpdateBtn, null);
    panelSouth.add(jbtnReadBtn, null);
    scroll1.getViewport().add(textArea, null);
    this.add(panelEast, BorderLayout.EAST);

  }

  /**
   * Stores the title in the inherited field and mirrors it on the north label, so getTitle and the
   * label always agree.
   */
  public void setTitle(String title) {
    this.title = title;
    label.setText(title);
  }

  public String getTitle() {
    return this.title;
  }

  /**
   * Opens the insert-string dialog with stringId[0] and appends the value it holds after show()
   * returns. The value goes to the end of the text, not to the caret. Unlike FIND, this dialog is
   * not positioned relative to the parent.
   */
  void jbtnISTR_actionPerformed(ActionEvent e) {
    GeneralAdvFormInsertString advform =
        new GeneralAdvFormInsertString(this, jbtnISTR.getText());
    advform.setStringIdItems(stringId[0]);
    advform.dlg.show();
    String myvalue = advform.getValue();
    textArea.append(myvalue);
  }

  /**
   * Same flow as INSERT, with the find-string dialog centred relative to this panel's parent. The
   * value read after show() returns is appended to the end of the text.
   */
  void jbtnFSTR_actionPerformed(ActionEvent e) {

    GeneralAdvFormFindString advform =
        new GeneralAdvFormFindString(this, jbtnFSTR.getText());
    advform.setStringIdItems(stringId[0]);
    advform.dlg.setLocationRelativeTo(this.getParent());
    advform.dlg.show();
    String myvalue = advform.getValue();
    textArea.append(myvalue);
  }

  /**
   * Replace-string dialog seeded with stringId[0]. Its value is appended to the text, not
   * substituted into it.
   */
  void jbtnRSTR_actionPerformed(ActionEvent e) {
    GeneralAdvFormReplaceString advform = new GeneralAdvFormReplaceString(this, jbtnRSTR.getText());
    advform.setStringIdItems(stringId[0]);
    advform.dlg.setLocationRelativeTo(this.getParent());
    advform.dlg.show();
    String RSTRvalue = advform.getValue();
    textArea.append(RSTRvalue);
  }

  /**
   * Writes the stripped text into param, then sends the whole group list as a save message (the
   * tooltip says Flash). When getTextValue returns null because the text is too long, nothing is
   * stored or sent. For example, "A + B" is stored as "A+B".
   */
  void jbtnSaveBtn_actionPerformed(ActionEvent e) {
    String mystring = getTextValue();
    if (mystring != null) {
      param.setValue(mystring);
      listener.sendSaveMessage(grList.create());
    }
  }

  void jbtnReadBtn_actionPerformed(ActionEvent e) {
    // The reply's group list is loaded back into grList, and the code then reads param's value, so
    // param is expected to hold the value the device returned.
    GUIMessage message = listener.sendReadMessage(grList.create());
    grList.setBuilder(message.getGroupList());

    // "#DS" is shown as an empty text area, which is the reverse of getTextValue turning empty
    // text into "#DS". The value must be a non-null String, otherwise the cast or the equals call
    // throws.
    if (((String)param.getValue()).equals("#DS")) textArea.setText("");
    else {
      textArea.setText((String)param.getValue());
    }
  }

  /**
   * Select-string dialog seeded with stringId[0]. Whatever value it holds after show() returns is
   * appended.
   */
  void jbtnSSTR_actionPerformed(ActionEvent e) {

    GeneralAdvFormSelectString advform =
        new GeneralAdvFormSelectString(this, jbtnSSTR.getText());
    advform.setStringIdItems(stringId[0]);
    advform.dlg.setLocationRelativeTo(this.getParent());
    advform.dlg.show();
    String SSTRvalue = advform.getValue();
    textArea.append(SSTRvalue);

  }

  /**
   * The operator buttons only append symbols: SUBTRACT adds "-", ADD adds "+" and DEL adds "#DS-".
   * No check is made that the result forms a valid expression.
   */
  void jbtnSub_actionPerformed(ActionEvent e) {
    textArea.append("-");
  }

  /**
   * Clears only the text area; param keeps its value until the next Save or Update.
   */
  void jbtnCancel_actionPerformed(ActionEvent e) {
    textArea.setText("");
  }

  /**
   * Each guide window is retitled from its label and placed at one quarter of the parent's width
   * and height. For example, a 640x480 parent gives (160, 120). getParent() must be non-null, so
   * the panel has to be in a container.
   */
  void jbtnFieldDel_actionPerformed(ActionEvent e) {
    tempFieldDel.setTitle(jLabelbtn7.getText());
    tempFieldDel.setLocation(this.getParent().getWidth() / 4,
                             this.getParent().getHeight() / 4);
    tempFieldDel.show();
  }

  void jbtnStringIns_actionPerformed(ActionEvent e) {
    tempStrIns.setTitle(jLabelbtn4.getText());
    tempStrIns.setLocation(this.getParent().getWidth() / 4,
                           this.getParent().getHeight() / 4);
    tempStrIns.show();
  }

  void jbtnFieldSelbyPos_actionPerformed(ActionEvent e) {
    tempFieldSelP.setTitle(jLabelbtn2.getText());
    tempFieldSelP.setLocation(this.getParent().getWidth() / 4,
                              this.getParent().getHeight() / 4);
    tempFieldSelP.show();
  }

  void jbtnAdd_actionPerformed(ActionEvent e) {
    textArea.append("+");
  }

  /**
   * Unlike the other guides, this one uses one fifth of the parent size, so a 640x480 parent
   * places it at (128, 96).
   */
  void jbtnFieldSelbychar_actionPerformed(ActionEvent e) {
    tempFieldSelC.setTitle(jLabelbtn1.getText());
    tempFieldSelC.setLocation(this.getParent().getWidth() / 5,
                              this.getParent().getHeight() / 5);
    tempFieldSelC.show();
  }

  /**
   * Same path as Save, but it sends an update message, which the tooltip describes as writing to
   * RAM.
   */
  void jbtnUpdateBtn_actionPerformed(ActionEvent e) {
    String mystring = getTextValue();
    if (mystring != null) {
      param.setValue(mystring);
      listener.sendUpdateMessage(grList.create());
    }
  }

  /**
   * Opens a new compose dialog each time, without string identifiers or positioning, and appends
   * its value to the end of the text.
   */
  void jbtnEDIT_actionPerformed(ActionEvent e) {
    GeneralAdvFormCompose advform =
        new GeneralAdvFormCompose(this, jbtnEDIT.getText());
    advform.dlg.show();
    textArea.append(advform.getValue());
  }

  void jbtnStringDel_actionPerformed(ActionEvent e) {
    tempStrDel.setTitle(jLabelbtn5.getText());
    tempStrDel.setLocation(this.getParent().getWidth() / 4,
                           this.getParent().getHeight() / 4);
    tempStrDel.show();
  }

  void jbtnStringSub_actionPerformed(ActionEvent e) {
    tempStrSub.setTitle(jLabelbtn6.getText());
    tempStrSub.setLocation(this.getParent().getWidth() / 4,
                           this.getParent().getHeight() / 4);
    tempStrSub.show();
  }

  /**
   * Appends the "#DS" token followed by "-".
   */
  void jbtnDEL_actionPerformed(ActionEvent e) {
    textArea.append("#DS-");
  }

  /**
   * doClick runs the Read listener synchronously, so showing the page reloads param from the
   * device and refills the text area.
   */
  public void specialBehaviorOnShow() throws Exception {
    jbtnReadBtn.doClick();
  }

  /**
   * Returns the text with every ASCII space (0x20) removed, "#DS" for empty text, or null when the
   * stripped text is 200 characters or longer. Callers treat null as "do not send".
   */
  private String getTextValue() {
    //remove spaces
    int lenArray = 0;
    // The buffer is sized to the full text, and lenArray counts only the characters that are kept.
    // Tabs and newlines are not spaces and stay in the result.
    char[] array = new char[textArea.getText().length()];
    for (int i = 0; i < array.length; i++) {
      if (textArea.getText().charAt(i) != 0x20) {
        array[lenArray++] = textArea.getText().charAt(i);
      }
    }
    // For example, "A + #DS" keeps 5 of its 7 characters and yields "A+#DS". Text made only of
    // spaces yields an empty string and so becomes "#DS".
    String mystring = new String(array, 0, lenArray);

    if (mystring.equals("")) {
      mystring = new String("#DS");
    }
    else if (mystring.length() >= 200) {
      Data data = new Data();
      data.setMessageState("ERROR: Command too long!");
      eventListener.update(null, data);
      return null;
    }
    return mystring;
  }

  /**
   * Empty hook that runs before jbInit. At that point the field initializers have created the
   * components, but jbInit has not yet configured them.
   */
  void initSpecialFormat() {

  }

  /**
   * Shows the panel in a bare 640x480 frame. setParam is not called here, so param and grList stay
   * null in this frame.
   */
  public static void main(String[] arg) {

    JFrame fr = new JFrame();
    fr.getContentPane().add(new GeneralAdvFormatting());
    fr.setSize(640, 480);
    fr.show();
  }

  /**
   * Ties the expert editor button's enabled state to the checkbox on every toggle.
   */
  void jCheckBox2_actionPerformed(ActionEvent e) {
    jbtnExpertUser.setEnabled(jCheckBox2.isSelected());
  }

  /**
   * stringId and stringIdCode are parallel arrays and must have the same length; each pair is
   * passed with its index and the total count. The text area is replaced as a whole, and only when
   * getButtonPressed() returns OK; any other result leaves the text as it was.
   */
  void jbtnExpertUser_actionPerformed(ActionEvent e) {
    // A new editor is built on each press, unlike the guide windows, so no earlier input carries
    // over.
    ExpertUserEditor editor = new ExpertUserEditor(this);
    for (int i = 0; i < stringId.length; i++) {
      editor.initStringId(stringId[i], stringIdCode[i], i, stringId.length);
    }
    editor.show();
    if (editor.getButtonPressed() == ExpertUserEditor.OK)
      textArea.setText(editor.getValue());

  }

  /**
   * Guide 3 uses the same quarter-of-parent placement as the other guides.
   */
  void jbtnAddString_actionPerformed(ActionEvent e) {
    tempAddString.setTitle(jLabelbtn3.getText());
    tempAddString.setLocation(this.getParent().getWidth() / 4,
                              this.getParent().getHeight() / 4);
    tempAddString.show();
  }

  /**
   * Wraps param in a group named after the parameter and puts that single group into a new list,
   * so every message carries exactly this one parameter. Calling it again replaces both grList and
   * param.
   */
  public void setParam(ParameterBuilder param) {
    this.grList = new GroupListBuilder();
    GroupBuilder gr = new GroupBuilder(param.getName());
    gr.add(param);
    this.grList.add(gr);
    this.param = param;
    // Registers a callback so that when the parameter signals a refresh, its current value is
    // copied into the text area.
    this.param.setRefreshObject(new RefreshInterface() {
      public void refresh() {
        refreshTextArea();
      }
    });
  }

  /**
   * Shows param's value exactly as stored. Unlike Read, "#DS" is not mapped to empty here, and a
   * null value clears the text area.
   */
  void refreshTextArea() {
    this.textArea.setText((String) this.param.getValue());
  }

} //end class
