/*
 * A wizard step that lets the user choose between fast and full autodetection and pick the serial
 * ports to search. The constructor builds both groups from the tracker's current fastAutodetect
 * flag and from the port names and free flags that HWF reports. askNext writes the choices back
 * into the tracker and moves the wizard on. activated enables Next and paints the panel at once.
 * addListener must be called before askNext, activated or canceledByUser, because each of them
 * calls the listener.
 */
package TelveRel.User;

import TelveRel.Datalogic.Wizard.MemberEvent;
import TelveRel.Datalogic.Wizard.MemberListener;
import TelveRel.Datalogic.Wizard.WizardFrame;
import TelveRel.Datalogic.Wizard.WizardMemberEndListener;
import TelveRel.Datalogic.Wizard.Wizardable;
import TelveRel.Hardware.RemoteHWFactory;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Wizard step of the RS232 autodetection: fast (each port at 115200 baud) or full (each port at
 * every baud rate), and which serial ports to try. Busy ports are shown but cannot be chosen.
 */
public class AutodetectPreferencesPanel extends JPanel implements Wizardable {
	MemberListener listener;
	ConnectionWizardTrackKeeper tracker;
	RemoteHWFactory HWF;
	boolean added = false;
	JRadioButton rbtnFast = new JRadioButton("Fast autodetect (115200 baud)");
	JRadioButton rbtnFull = new JRadioButton("Full autodetect (every baud rate)");
	JPanel pnlPorts = new JPanel();
	/**
	 * Starts empty, so askNext copies nothing if jbInit fails before the boxes are made.
	 */
	JCheckBox[] portBoxes = new JCheckBox[0];

	/**
	 * jbInit exceptions are only printed, so the panel may be left partly built.
	 */
	public AutodetectPreferencesPanel(ConnectionWizardTrackKeeper tracker, RemoteHWFactory HWF) {
		this.tracker = tracker;
		this.HWF = HWF;
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		this.setLayout(new GridBagLayout());
		JPanel pnlMode = new JPanel(new GridLayout(3, 1));
		pnlMode.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(
				BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)),
				"Autodetection Preferences"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		pnlMode.add(new JLabel("Choose how the device is searched for"));
		pnlMode.add(rbtnFast);
		pnlMode.add(rbtnFull);
		ButtonGroup g = new ButtonGroup();
		g.add(rbtnFast);
		g.add(rbtnFull);
		// The two buttons share a group, so exactly one of them starts selected, following the
		// tracker's flag.
		rbtnFast.setSelected(tracker.fastAutodetect);
		rbtnFull.setSelected(!tracker.fastAutodetect);

		String[] ports = HWF.systemPorts();
		// free is read at the same index as ports, so it needs at least as many entries as there
		// are ports.
		boolean[] free = HWF.systemFreePorts();
		// With no ports this still gives a layout of one row.
		pnlPorts.setLayout(new GridLayout(Math.max(ports.length, 1), 1));
		pnlPorts.setBorder(BorderFactory.createCompoundBorder(new TitledBorder(
				BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142)),
				"Serial ports to search"), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		portBoxes = new JCheckBox[ports.length];
		for (int i = 0; i < ports.length; i++) {
			// A busy port gets a suffixed label and is shown unchecked and disabled. For example,
			// free[i] false for "COM2" gives an unticked "COM2 : busy" that cannot be chosen.
			portBoxes[i] = new JCheckBox(free[i] ? ports[i] : ports[i] + " : busy", free[i]);
			portBoxes[i].setEnabled(free[i]);
			pnlPorts.add(portBoxes[i]);
		}
		this.add(pnlMode, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		// Weight y 1.0 gives any spare height to this row, and the NORTH anchor keeps the ports
		// panel at its top.
		this.add(pnlPorts, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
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

	public boolean isAutoNext() {
		return false;
	}

	public boolean forceFinish() {
		return false;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}

	public void addListener(MemberListener L) {
		listener = L;
	}

	/**
	 * Keeps the choices in the tracker, then goes on to the detection.
	 */
	public void askNext() {
		tracker.fastAutodetect = rbtnFast.isSelected();
		// The mask is set from HWF first, then overwritten from the checkboxes. The loop stops at
		// the shorter array, so mask entries without a matching box keep the value set here.
		tracker.setCommPortMask(HWF);
		for (int i = 0; i < portBoxes.length && i < tracker.autodetect_commPortsMask.length; i++)
			tracker.autodetect_commPortsMask[i] = portBoxes[i].isSelected();
		listener.showNextMember(new MemberEvent(this));
	}

	public void onBack() {
	}

	public void canceledByUser() {
		listener.cancelAccepted(new MemberEvent(this));
	}

	public void preCanceledByUser() {
	}

	public void activated() {
		MemberEvent me = new MemberEvent(this);
		// Lets the wizard's Next button be pressed on this step.
		me.availableNext = true;
		listener.enableNextMember(me);
		// Shown from the port scan thread: lay out and paint at once.
		validate();
		Graphics g = this.getGraphics();
		// paintAll draws straight onto this Graphics instead of queuing a repaint. The Graphics
		// was made here, so it is disposed here.
		paintAll(g);
		g.dispose();
	}

	public MemberListener getListener() {
		return listener;
	}

	public void addEndListener(WizardMemberEndListener mel) {
	}

	public WizardMemberEndListener getEndListener() {
		return null;
	}

	public void activatedByBack() {
	}

	public void preActivated() {
	}

	public void preOnBack() {
	}

	public void setParentFrame(WizardFrame parentFrame) {
	}
}
