/*
 * Builds a wizard step that lists communication ports as radio buttons and records the one the
 * user picks. The constructor runs jbInit0, jbInit and jbInit2 in that order. jbInit0 creates one
 * button per entry in InitializationData.portValues, and jbInit lays out the text area, the button
 * panel and the warning labels. jbInit2 adds the buttons to the panel and a group, enables only
 * the ports HWFactory reports free and preselects the first free one. When shown, activated
 * displays either the choices or a warning, and askNext writes the chosen button's text to
 * InitializationData.portName before asking the listener for the next step.
 */
package TelveRel.User.SwUpgrade;

import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;
import TelveRel.Datalogic.Wizard.WizardFrame;
import TelveRel.Datalogic.Wizard.WizardMemberEndListener;
import TelveRel.Datalogic.Wizard.Wizardable;
import TelveRel.Hardware.Channel.InitializationData;
import TelveRel.Hardware.HWFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SWUpgradePanel_0 extends JPanel implements Wizardable {
    /**
     * Loaded from warning.gif beside this class on the classpath; activated shows it only in the
     * view where no port is free.
     */
    ImageIcon warningIcon = new ImageIcon(Toolkit.getDefaultToolkit().
                                          createImage(getClass().getResource(
        "warning.gif")));
    JRadioButton[] buttons;
    MemberListener listener;
    ButtonGroup buttonGroup;
    /**
     * Set to 1 by jbInit2 when at least one port is free and left at 0 otherwise; activated uses
     * it to pick which view to show.
     */
    int totalSelection=0;
    SwUpgradeTracker tracker;
    Border border1;
    TitledBorder titledBorder1;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel pnlRadioButtons = new JPanel();
    JTextArea jTextArea1 = new JTextArea();
    Border border2;
    JLabel lblWarningIcon = new JLabel();
    JLabel lblWarning1 = new JLabel();
    JLabel lblWarning2 = new JLabel();
    WizardFrame parentFrame;
    public SWUpgradePanel_0(SwUpgradeTracker tracker) {
        try {
            this.tracker=tracker;
            jbInit0();
            jbInit();
            jbInit2();
        }
        catch (Exception ex) {
            // Any failure during setup is only printed, so the panel can be left partly built; for
            // example, if jbInit0 fails, buttons stays null.
            ex.printStackTrace();
        }
    }
    void jbInit() throws Exception {
         border1 = BorderFactory.createEtchedBorder(Color.white,
             new Color(134, 134, 134));
         titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
             Color.white, new Color(134, 134, 134)), "Communication port");
         border2 = BorderFactory.createCompoundBorder(new TitledBorder(
             BorderFactory.createEtchedBorder(Color.white,
                                              new Color(134, 134, 134)),
             "Communication port"),
                                                      BorderFactory.
             createEmptyBorder(5, 5, 5, 5));
         setBorder(border2);
         setLayout(gridBagLayout1);
         // Placeholder text; jbInit2 later replaces it with the prompt.
         jTextArea1.setText("-------------");
         jTextArea1.setBackground(UIManager.getColor(
             "CheckBoxMenuItem.background"));
         jTextArea1.setFont(new Font("Dialog", 1, 12));
         lblWarningIcon.setText("jLabel1");
         lblWarning1.setText("jLabel2");
         lblWarning2.setText("jLabel3");
         // Rows are text area at 0, buttons at 3, icon at 4 and warning lines at 5 and 6; rows 1
         // and 2 hold nothing, so GridBagLayout gives them no height.
         add(pnlRadioButtons,
             new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                    new Insets(0, 0, 0, 0), 0, 0));
         add(jTextArea1,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                    new Insets(0, 0, 8, 0), 0, 0));
         add(lblWarningIcon,
             new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                    new Insets(0, 0, 10, 0), 0, 0));
         add(lblWarning1,
             new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                    new Insets(0, 0, 0, 0), 0, 0));
         add(lblWarning2,
             new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                    new Insets(0, 0, 0, 0), 0, 0));
     }
    void jbInit0() throws Exception {
        // Must run before jbInit2, which adds these buttons to the panel by index.
        buttons = new JRadioButton[InitializationData.portValues.length];
        for (int i = 0; i < InitializationData.portValues.length; i++) {
            buttons[i] = new JRadioButton(InitializationData.portValues[i]);
        }
        // One row per port, stacked in a single column.
        pnlRadioButtons.setLayout(new GridLayout(buttons.length, 1));
    }
      void jbInit2() throws Exception {
        String message = "Select the port the device is connected to";
        jTextArea1.setText(message);
        buttonGroup = new ButtonGroup();
        boolean selectedOne = false;
        HWFactory hwf=new HWFactory();
        // buttons and portFree are read at the same index as portValues returned here, so both
        // must be at least as long as that list, or the loop throws and the constructor only
        // prints the exception.
        boolean portFree[] = hwf.systemFreePorts();
        String portValues[] = hwf.systemPorts();
        for (int i = 0; i < portValues.length; i++) {
            boolean portState = portFree[i];
            pnlRadioButtons.add(buttons[i]);
            buttonGroup.add(buttons[i]);
            buttons[i].setEnabled(portState);
            // Example: with portFree {false, true, true}, the first button is disabled, the second
            // is selected and totalSelection becomes 1, and the third stays enabled but
            // unselected.
            if(buttons[i].isEnabled())
            {
                if(!selectedOne)
                {
                    buttons[i].setSelected(true);
                    selectedOne=true;
                    totalSelection=1;
                }
            }
        }
    }
    public void setParentFrame(WizardFrame frame) {
         parentFrame = frame;
    }
    //------------------------------------- [ Wizardable interface Methods ]
    public JPanel getPanel() {
        return this;
    }
    public boolean canPassNow() {
        return true;
    }
    public boolean isAdded() {
        return false;
    }
    public boolean isAutoNext() {
        return false;
    }
    public boolean forceFinish() {
        return false;
    }
    public void setAdded(boolean added) {
    }
    public void addListener(MemberListener memberListener) {
        listener = memberListener;
    }
    /**
     * The ButtonGroup lets at most one button be selected, so the loop writes portName at most
     * once; if none is selected, portName keeps its earlier value. listener must already be set
     * through addListener, or the call below fails on null.
     */
    public void askNext() {
        for(int i=0;i<buttons.length;i++)
        {
            if(buttons[i].isSelected())
            {
                InitializationData.portName=buttons[i].getText();
            }
        }

        MemberEvent ev = new MemberEvent(this);
        ev.availableNext = true;
        listener.showNextMember(ev);
     }
    public void onBack() {
    }
    public void canceledByUser() {
        // Needs addListener to have been called first, since listener is null until then.
        listener.cancelAccepted(new MemberEvent(this));
    }
    public void activated() {
        // Both views share this panel, so each branch hides the other view's components as well as
        // showing its own.
        if(totalSelection>0)
        {
            MemberEvent me = new MemberEvent(this);
            me.availableNext = true;
            // Next is enabled only in this branch; when no port is free, the listener is not told
            // to enable Next.
            listener.enableNextMember(me);
            lblWarning1.setVisible(false);
            lblWarning2.setVisible(false);
            lblWarningIcon.setVisible(false);
            jTextArea1.setVisible(true);
            pnlRadioButtons.setVisible(true);
        }
        else
        {
            lblWarning1.setText("All COM Ports are busy. No COM Port is available for connection.");
            // The second line is blanked and the icon label's text cleared, so only the message
            // and the image appear.
            lblWarning2.setText("");
            lblWarningIcon.setIcon(warningIcon);
            lblWarningIcon.setText("");

            lblWarning1.setVisible(true);
            lblWarning2.setVisible(true);
            lblWarningIcon.setVisible(true);
            jTextArea1.setVisible(false);
            pnlRadioButtons.setVisible(false);
            
        }
    }
    public MemberListener getListener() {
        return listener;
    }
    public void addEndListener(WizardMemberEndListener endListener) {
    }
    public WizardMemberEndListener getEndListener() {
        return null;
    }
    public void activatedByBack() {
        // Returning through Back only re-enables Cancel through the listener; the port choice and
        // the visible view stay as they were.
        MemberEvent ev = new MemberEvent(this);
        ev.availableCancel = true;
        listener.enableCancelOption(ev);
    }
    public void preActivated() {
    }
    public void preCanceledByUser() {
    }
    public void preOnBack() {
    }
}
