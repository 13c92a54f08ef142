/*
 * Shows a dialog with a fixed, read-only notice about when aiming-system calibration is worth
 * doing, with a warning icon on its left and an OK button below it. The constructor builds the
 * layout through jbInit, then swaps the label's placeholder text for the icon and gives the button
 * focus. OK only hides the dialog, so the same instance can be shown again.
 */
package TelveRel.specialclass;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class CalibrationWarningDialog extends JDialog
{
    /**
     * The image is looked up as a resource named warning.gif beside this class, so it must be
     * packaged in the same package.
     */
    ImageIcon warningIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("warning.gif")));
    JTextArea jTextArea1 = new JTextArea();
    Border border1;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel lblIcon = new JLabel();
    JPanel jPanel1 = new JPanel();
    JButton jButton1 = new JButton();

    public CalibrationWarningDialog (Frame owner)
    {
	super(owner);
	try
	{
	    jbInit();
	}
	catch (Exception exc)
	{
	    exc.printStackTrace();
	}
	// jbInit leaves "---" in the label, and clearing it here means only the icon shows. Any
	// exception from jbInit is printed, and construction goes on.
	lblIcon.setText("");
	lblIcon.setIcon(warningIcon);
	jButton1.requestFocus();
    }

    private void jbInit() throws Exception
    {
	String message = "\n";
	message = "The aiming system (AIM.S.) calibration is required only when you need to\n";
	message+= "improve the AIM.S. precision for the following operating conditions:" + "\n";
	message+= "\n";
	message+= "- fixed reading position" + "\n";
	message+= "- working distance different from the focus distance specified \n";
	message+= "  in the reader documentation" + "\n";
	border1 = BorderFactory.createCompoundBorder(
		BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),
		BorderFactory.createEmptyBorder(10,10,10,10));
	jTextArea1.setBorder(border1);
	jTextArea1.setText(message);
	// Copying a plain panel's background and turning off editing make the text area look like a
	// label; font style 1 is bold.
	jTextArea1.setBackground(new JPanel().getBackground());
	jTextArea1.setEditable(false);
	jTextArea1.setFont(new java.awt.Font("Dialog", 1, 12));
	getContentPane().setLayout(gridBagLayout1);
	setTitle("Visual Setup");
	lblIcon.setText("---");
	jButton1.setText("OK");
	jButton1.addActionListener(new java.awt.event.ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
	    	jButton1_actionPerformed(e);
	    }
	});
	// The text sits in column 1, row 0 and takes all spare space (weights 1.0). The icon spans
	// three rows of column 0, and the button panel fills row 1 across both columns.
	getContentPane().add(jTextArea1,new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(34, 0, 0, 13), 0, 0));
	getContentPane().add(lblIcon,new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 10, 0));
	getContentPane().add(jPanel1,new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	jPanel1.add(jButton1, null);
    }

    void jButton1_actionPerformed(ActionEvent e)
    {
	this.hide();
    }
}
