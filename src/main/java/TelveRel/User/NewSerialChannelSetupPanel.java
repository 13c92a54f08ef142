/*
 * A wizard page that lets the user pick a serial port, baud rate, data bits, parity and stop bits
 * from groups of radio buttons, and writes the choices into the static fields of
 * InitializationData. The constructor reads the system ports and their free flags from the
 * RemoteHWFactory. It then builds five value lists with matching panels, lays them out, and fills
 * each panel with one exclusive button group. Before the page is shown, Next is enabled only when
 * a free port was preselected, and the stored non-port values are reselected. Otherwise the option
 * panels are hidden so the warning panel in the port cell remains. askNext copies the selections
 * before asking the listener for the next page.
 */
package TelveRel.User;

import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;
import TelveRel.Datalogic.Wizard.WizardFrame;
import TelveRel.Datalogic.Wizard.WizardMemberEndListener;
import TelveRel.Datalogic.Wizard.Wizardable;
import TelveRel.Hardware.Channel.InitializationData;
import TelveRel.Hardware.RemoteHWFactory;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>Title: New Serial Channel Setup Panel</p>
 * <p>Description: Serial Channel setup panel for new comport lib</p>
 */
public class NewSerialChannelSetupPanel extends JPanel implements Wizardable {
  /**
   * Both icons load from resources next to this class; preActivated shows lookupIcon when the
   * tracker has a remote server name and manualIcon otherwise.
   */
  Icon lookupIcon = new ImageIcon(Toolkit.getDefaultToolkit().
                                  createImage(this.getClass().getResource(
      "lookupremote.gif")));
  Icon manualIcon = new ImageIcon(Toolkit.getDefaultToolkit().
                                  createImage(this.getClass().getResource(
      "manualdetection.gif")));

  MainForm mainForm;
  MemberListener listener;
  boolean added;

  boolean forceFinish = false;
  private boolean allowRemoteLookup = false;

  ConnectionWizardTrackKeeper tracker;
  RemoteHWFactory HWF;

  /**
   * These arrays are parallel: portFree[i] says whether portValues[i] is free, and jbInit2 indexes
   * portFree with the index into portValues.
   */
  String[] portValues;
  boolean[] portFree;

  /**
   * jbInit2 raises this at most once, so it is 0 or 1; preActivated and activated read it to
   * decide whether Next is enabled.
   */
  int totalSelection = 0; // Non-zero once a free port has been selected.
  /**
   * These four arrays are indexed alike: 0 baud rate, 1 port, 2 data bit, 3 parity, 4 stop bit.
   * jbInit2, preActivated and the switch in copyUIToDataStored all rely on this order.
   */
  String[][] valuesLists;
  JPanel[] panelsList;
  JRadioButton[][] radioButtonsLists;
  ButtonGroup[] buttonGroupList;

  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  /**
   * Placed in the same grid cell as pnlSerialPorts; preActivated decides which of the two is seen.
   */
  JPanel warningPanel = new WarningPanel();

  JRadioButton rbtnCom1 = new JRadioButton();
  JRadioButton rbtnCom2 = new JRadioButton();
  JRadioButton rbtn115200 = new JRadioButton();
  JRadioButton rbtn9600 = new JRadioButton();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JPanel pnlSerialPorts = new JPanel();
  JPanel pnlBaudRate = new JPanel();
  JPanel pnlStopBit = new JPanel();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  JPanel pnlParityBit = new JPanel();
  Border border1;
  Border border2;
  TitledBorder titledBorder1;
  Border border3;
  Border border4;
  TitledBorder titledBorder2;
  Border border5;
  Border border6;
  TitledBorder titledBorder3;
  JPanel pnlDataBit = new JPanel();
  Border border7;
  TitledBorder titledBorder4;
  Border border8;
  JLabel lblIcon = new JLabel();

  /**
   * Any exception during setup is only printed; a failing port query leaves the panel with no
   * port, so it shows its warning.
   */
  public NewSerialChannelSetupPanel(MainForm mainForm,
                                    ConnectionWizardTrackKeeper tracker,
                                    RemoteHWFactory HWF) {
    try {
      this.mainForm = mainForm;
      this.tracker = tracker;
      this.HWF = HWF;
      // Ports must be read before jbInit0, which stores portValues as the values list for panel 1.
      // When they cannot be read, no port is listed and the page shows its warning.
      try {
        portValues = HWF.systemPorts();
        portFree = HWF.systemFreePorts();
      }
      catch (Exception e) {
        e.printStackTrace();
        portValues = new String[0];
        portFree = new boolean[0];
      }
      // jbInit2 loops over the arrays that jbInit0 creates, so jbInit0 must run first; an
      // exception in any step skips the steps after it.
      this.jbInit0();
      jbInit();
      jbInit2();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Pairs each panel with its value list, so index 1 holds the port names read in the constructor;
   * the button arrays are only sized here and filled by jbInit2.
   */
  private void jbInit0() throws Exception {
    String[][] lists = new String[5][];
    lists[0] = InitializationData.baudRateValues;
    lists[1] = this.portValues;
    lists[2] = InitializationData.databitValues;
    lists[3] = InitializationData.parityValues;
    lists[4] = InitializationData.stopbitValues;
    this.valuesLists = lists;
    JPanel[] panels = new JPanel[5];
    panels[0] = this.pnlBaudRate;
    panels[1] = this.pnlSerialPorts;
    panels[2] = this.pnlDataBit;
    panels[3] = this.pnlParityBit;
    panels[4] = this.pnlStopBit;
    this.panelsList = panels;
    this.radioButtonsLists = new JRadioButton[panelsList.length][];
    this.buttonGroupList = new ButtonGroup[panelsList.length];
  }

  /**
   * Gives each option panel an etched titled border and places the panels with GridBagLayout: the
   * icon at column 1 row 0, the ports at column 1 rows 1 to 3, baud rate in column 2 over rows 0
   * to 3, and stop, parity and data bit stacked in column 3.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createCompoundBorder(
        new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(142, 142, 142)), "Serial Port Name"),
        BorderFactory
        .createEmptyBorder(2, 2, 2, 2));
    border2 = BorderFactory.createEtchedBorder(Color.white,
                                               new Color(142, 142, 142));
    titledBorder1 = new TitledBorder(border2, "Baud Rate");
    border3 = BorderFactory.createCompoundBorder(titledBorder1,
        BorderFactory.createEmptyBorder(2, 2, 2, 2));
    border4 = BorderFactory.createEtchedBorder(Color.white,
                                               new Color(142, 142, 142));
    titledBorder2 = new TitledBorder(border4, "StopBit");
    border5 = BorderFactory.createCompoundBorder(
        new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
        new Color(142, 142, 142)), "Stop Bit"),
        BorderFactory
        .createEmptyBorder(2, 2, 2, 2));
    border6 = BorderFactory.createEtchedBorder(Color.white,
                                               new Color(142, 142, 142));
    titledBorder3 = new TitledBorder(border6, "Parity Bit");
    border7 = BorderFactory.createEtchedBorder(Color.white,
                                               new Color(142, 142, 142));
    titledBorder4 = new TitledBorder(border7, "Datra Bit");
    border8 = BorderFactory.createCompoundBorder(new TitledBorder(
        BorderFactory.createEtchedBorder(Color.white,
                                         new Color(142, 142, 142)), "Data Bit"),
        BorderFactory
        .createEmptyBorder(2, 2, 2, 2));
    this.setLayout(gridBagLayout3);
    pnlSerialPorts.setBorder(border1);
    pnlBaudRate.setBorder(border3);
    pnlStopBit.setBorder(border5);
    pnlParityBit.setBorder(titledBorder3);
    pnlDataBit.setBorder(border8);
    lblIcon.setText("");

    this.add(pnlSerialPorts,
             new GridBagConstraints(1, 1, 1, 3, 1.0, 1.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 3, 0, 3), 0, 0));
    // Uses the same constraints as pnlSerialPorts, so both panels occupy column 1 rows 1 to 3.
    this.add(warningPanel,
             new GridBagConstraints(1, 1, 1, 3, 1.0, 1.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 3, 0, 3), 0, 0));
    this.add(pnlBaudRate,
             new GridBagConstraints(2, 0, 1, 4, 1.0, 1.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(10, 3, 0, 3), 0, 0));
    this.add(pnlStopBit,
             new GridBagConstraints(3, 0, 1, 2, 1.0, 0.5
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(10, 3, 0, 3), 0, 0));
    this.add(pnlParityBit,
             new GridBagConstraints(3, 2, 1, 1, 1.0, 0.5
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 3, 0, 3), 0, 0));
    this.add(pnlDataBit,
             new GridBagConstraints(3, 3, 1, 1, 1.0, 0.33
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 3, 0, 3), 0, 0));
    this.add(lblIcon, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                             , GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new Insets(10, 10, 10, 10), 0, 0));
  }

  /**
   * Gives each panel a one-column grid with one row per value and one radio button per value, all
   * in one ButtonGroup, so at most one option per panel is selected. Only the port panel (index 1)
   * is treated specially: ports that are not free are disabled, and only the first free port is
   * selected. Example: ports A, B, C with free flags false, true, true give A disabled, B selected
   * and C enabled but unselected, and totalSelection becomes 1.
   */
  private void jbInit2() throws Exception {

    for (int pnl = 0; pnl < this.panelsList.length; pnl++) {
      String values[] = valuesLists[pnl];
      panelsList[pnl].setLayout(new GridLayout(values.length, 1));
      this.radioButtonsLists[pnl] = new JRadioButton[values.length];
      this.buttonGroupList[pnl] = new ButtonGroup();
      boolean oneSelected = false;
      for (int i = 0; i < values.length; i++) {
        radioButtonsLists[pnl][i] = new JRadioButton(values[i]);
        if (pnl == 1) {
          // Requires portFree to have at least as many entries as portValues.
          boolean portState = portFree[i];
          panelsList[pnl].add(radioButtonsLists[pnl][i]);
          if (portState) {
            radioButtonsLists[pnl][i].setEnabled(true);
            if (!oneSelected) {
              radioButtonsLists[pnl][i].setSelected(true);
              oneSelected = true;
              totalSelection += 1;
            }
            else {
              radioButtonsLists[pnl][i].setSelected(false);
            }
          }
          else {
            radioButtonsLists[pnl][i].setEnabled(false);
          }
          buttonGroupList[pnl].add(radioButtonsLists[pnl][i]);
        }
        else {
          panelsList[pnl].add(radioButtonsLists[pnl][i]);
          buttonGroupList[pnl].add(radioButtonsLists[pnl][i]);
        }
      }
    }
  }

  public JPanel getPanel() {
    return this;
  }

  public boolean canPassNow() {
    return true;
  }

  public boolean isAdded() {
    return added;
  }

  public void setAdded(boolean added) {
    this.added = added;
  }

  public void addListener(MemberListener ml) {
    listener = ml;
  }

  /**
   * The selections are stored first so the next page finds them in InitializationData; addListener
   * must have been called, since listener is dereferenced.
   */
  public void askNext() {
    copyUIToDataStored();
    listener.showNextMember(new MemberEvent(this));
  }

  public void onBack() {}

  public void preOnBack() {}

  public boolean isAutoNext() {
    return false;
  }

  /**
   * With a free port, enables Next and reselects the stored baud, data, parity and stop values. A
   * stored value that matches no button text leaves that group as it was. It then hides the
   * warning and shows all five panels. With no free port, all option panels are hidden, including
   * the non-port ones, and the warning panel stays visible.
   */
  public void preActivated() {
    tracker.setCommPortMask(HWF);
    if (totalSelection > 0) {
      listener.enableNextMember(new MemberEvent(this));
      selectRadioButton(radioButtonsLists[0],
                        InitializationData.baudRateString);
      selectRadioButton(radioButtonsLists[2],
                        InitializationData.databitString);
      selectRadioButton(radioButtonsLists[3], InitializationData.parityString);
      selectRadioButton(radioButtonsLists[4], InitializationData.stopbitString);
      warningPanel.setVisible(false);
      // radioButtonsLists and panelsList have the same length, five, so this loop covers every
      // panel.
      for (int pnl = 0; pnl < this.radioButtonsLists.length; pnl++) {
        panelsList[pnl].setVisible(true);
      }
    }
    else {
      for (int pnl = 0; pnl < this.radioButtonsLists.length; pnl++) {
        panelsList[pnl].setVisible(false);
      }
    }
    // remoteServerName must not be null; an empty name means no remote server and selects the
    // manual icon.
    if (!tracker.remoteServerName.equals("")) {
      lblIcon.setIcon(lookupIcon);
    }
    else {
      lblIcon.setIcon(manualIcon);
    }

  }

  public void activatedByBack() {
  }

  /**
   * Paints the whole page synchronously through getGraphics and paintAll, so it is drawn before
   * the modal information dialog below blocks the event thread.
   */
  public void activated() {
    if (totalSelection > 0) {
      listener.enableNextMember(new MemberEvent(this));
    }
    Graphics g = this.getGraphics();
    this.paintAll(g);
    g.dispose();
    String message =
        "If your device is connected to a virtual serial port, \n";
    message += "you must set the default port configuration:\n";
    message += "115200 baud, no parity, 8 data bits, 1 stop bit.\n";
    JOptionPane.showMessageDialog(this, message,
                                  "TelveRel", JOptionPane.INFORMATION_MESSAGE);
  }

  public void preCanceledByUser() {
  }

  /**
   * Accepts the cancellation at once, with no confirmation from this page.
   */
  public void canceledByUser() {
    listener.cancelAccepted(new MemberEvent(this));
  }

  public void addEndListener(WizardMemberEndListener mel) {
  }

  public WizardMemberEndListener getEndListener() {
    return null;
  }

  public boolean forceFinish() {
    return false;
  }

  public MemberListener getListener() {
    return listener;
  }

  /**
   * Selects each button whose text equals toBeSelected. Because the buttons share a ButtonGroup,
   * the last match stays selected, and no match changes nothing.
   */
  private void selectRadioButton(JRadioButton[] rbtnList, String toBeSelected) {
    for (int i = 0; i < rbtnList.length; i++) {
      if (rbtnList[i].getText().equals(toBeSelected)) {
        rbtnList[i].setSelected(true);
      }
    }
  }

  /**
   * Writes the text of the selected button in each group into the InitializationData field given
   * by the group index. A group with no selection, such as a port list with no free port, leaves
   * its field unchanged.
   */
  private void copyUIToDataStored() {
    for (int pnl = 0; pnl < this.radioButtonsLists.length; pnl++) {
      for (int i = 0; i < radioButtonsLists[pnl].length; i++) {
        if (radioButtonsLists[pnl][i].isSelected()) { //take only selected
          switch (pnl) {
            case 0:
              InitializationData.baudRateString = radioButtonsLists[pnl][i].
                  getText();
              break;
            case 1:
              InitializationData.portName = radioButtonsLists[pnl][i].getText();
              break;
            case 2:
              InitializationData.databitString = radioButtonsLists[pnl][i].
                  getText();
              break;
            case 3:
              InitializationData.parityString = radioButtonsLists[pnl][i].
                  getText();
              break;
            case 4:
              InitializationData.stopbitString = radioButtonsLists[pnl][i].
                  getText();
              break;
            default:
              break;
          }
        }
      }
    }
  }

  /**
   * Wizardable interface method implementation
   * @param parentFrame WizardFrame
   */
  public void setParentFrame(WizardFrame parentFrame) {
  }

  public void setEnableRemoteLookup(boolean enable) {
    allowRemoteLookup = enable;
  }
}
