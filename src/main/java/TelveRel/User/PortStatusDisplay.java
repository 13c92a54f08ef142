/*
 * A modal dialog that scans serial ports. Start Scanning clears the list, resets the progress bar
 * and starts a thread that disables both buttons and runs InitPortValues.initPortSet with a
 * HandleScanStatus callback. That callback sets the bar's maximum from the port count, shows the
 * port being scanned, and after each port advances the bar by one and appends the port name. Done
 * hides the dialog.
 */
package TelveRel.User;

import TelveRel.Hardware.Channel.HandleScanEvent;
import TelveRel.Hardware.Channel.InitPortValues;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class PortStatusDisplay extends JDialog implements ActionListener
{
    /**
     * Read-only list of the ports scanned, one per line.
     */
    JTextArea jTextArea1 = new JTextArea();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel1 = new JPanel();
    JButton startBtn = new JButton();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    JProgressBar jProgressBar1 = new JProgressBar();
    JLabel jLabel2 = new JLabel();
    JButton doneBtn = new JButton();

    public PortStatusDisplay(Frame owner)
    {
        // true makes the dialog modal over its owner frame.
        super(owner,true);
        try
        {
            // A failure during layout is only printed; the dialog is still constructed.
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        getContentPane().setLayout(gridBagLayout1);
        jLabel1.setFont(new Font("Dialog", 1, 14));
        jLabel1.setText("Serial ports available");
        jTextArea1.setFont(new Font("Dialog", 0, 14));
        jTextArea1.setText("");
        jTextArea1.setEditable(false);
        jLabel2.setText("");
        jScrollPane1.setMaximumSize(new Dimension(140,140));
        jScrollPane1.setMinimumSize(new Dimension(140,140));
        jScrollPane1.setPreferredSize(new Dimension(140,140));
        doneBtn.setText("Done");
        // Grid rows: 0 title, 1 port list, 2 status label, 3 progress bar, 4 both buttons.
        this.getContentPane().add(jPanel1,       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.setLayout(gridBagLayout2);
        startBtn.setText("Start Scanning");
        startBtn.addActionListener(this);
        doneBtn.addActionListener(this);
        jScrollPane1.getViewport().add(jTextArea1, null);
        jPanel1.add(jLabel1,    new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 20, 0), 0, 0));
        jPanel1.add(jLabel2,    new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(20, 0, 0, 0), 0, 0));
        // An internal padding of 194 pixels widens the progress bar, which otherwise has NONE
        // fill.
        jPanel1.add(jProgressBar1,    new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 20, 0), 194, 0));
        // Each button gets weight 0.5 and is anchored EAST or WEST, so the two meet at the centre.
        jPanel1.add(startBtn,   new GridBagConstraints(0, 4, 1, 1, 0.5, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
        jPanel1.add(doneBtn,   new GridBagConstraints(1, 4, 1, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
        jPanel1.add(jScrollPane1,    new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    public void appendToTextPane(String stringToAppend) {
        jTextArea1.setEditable(true);
	    // Using the document length as the offset puts the new text at the end.
	    int offset = jTextArea1.getDocument().getLength();
		try {
        	// A failed insert is ignored and the text stays as it was.
        	jTextArea1.getDocument().insertString(offset, stringToAppend, null);
		} catch (Exception ex) {
		}
		jTextArea1.setEditable(false);
    }

    public void actionPerformed(ActionEvent e)
    {
        // No action command is set, so each button reports its label; changing a label's text
        // breaks this dispatch.
        if (e.getActionCommand().equals("Start Scanning"))
        {
            // Each press gets a fresh handler and scanner.
            HandleScanStatus handler = new HandleScanStatus(this);
            InitPortValues scan = new InitPortValues();
            jProgressBar1.setValue(0);
			jTextArea1.setText("");

			ActionStartScanning actionBtn = new ActionStartScanning(handler, scan);
			// The scan runs on its own thread, so the button's event handling returns at once.
			actionBtn.start();

        }

        if (e.getActionCommand().equals("Done"))
            hide();
    }

	class ActionStartScanning extends Thread {

    	InitPortValues scan;
    	HandleScanStatus handler;

    	public ActionStartScanning(HandleScanStatus handler, InitPortValues scan) {
			this.handler = handler;
			this.scan = scan;
		}

		/**
		 * Disabling both buttons prevents a second scan or closing the dialog during a scan. If
		 * initPortSet throws, the re-enable lines are not reached.
		 */
		public void run () {
			startBtn.setEnabled(false);
			doneBtn.setEnabled(false);
			scan.initPortSet(handler);
			startBtn.setEnabled(true);
			doneBtn.setEnabled(true);
		}
    }


    class HandleScanStatus implements HandleScanEvent
    {
        PortStatusDisplay panel;
        int delta;
        /**
         * Remembered so notifyEndScan can append the name of the port that just finished.
         */
        String portName;
        public HandleScanStatus(PortStatusDisplay panel)
        {
            this.panel = panel;
            portName = "";
        }
        public void notifyStartScan(String portName)
        {
            this.portName = portName;

            // "END_SCANNING" is the port name that marks the end of the scan.
            if (portName.equals("END_SCANNING"))
                panel.jLabel2.setText("Scanning terminated");
            else
                panel.jLabel2.setText("Scanning port "+portName+ "...");
        }
        public void notifyEndScan()
        {

            // Adds one per finished port: after setDelta(4), the fourth call fills the bar.
            panel.jProgressBar1.setValue(jProgressBar1.getValue()+ 1);
		    appendToTextPane(portName+"\n");
		}
        public void notifyFinish()
        {


        }
        public void setDelta(int numPort)
        {

            // numPort becomes the bar's maximum, so one step per port reaches it.
            panel.jProgressBar1.setMaximum(numPort);
        }
    }

}
