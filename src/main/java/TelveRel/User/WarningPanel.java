/*
 * A fixed panel saying that every COM port is busy. A nine-row, single-column grid fills in add
 * order: two blank labels, the warning icon, two centred messages, then three blank spacers.
 * GridLayout gives each row equal height.
 */
package TelveRel.User;

import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

class WarningPanel extends JPanel{
	ImageIcon warningIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage( getClass().getResource("warning.gif") ));

	public WarningPanel(){
		super();
		
		setLayout(new GridLayout(9,1));
		add(new JLabel(""));
		add(new JLabel(""));
		add(new JLabel(warningIcon),"Center");
	
		JLabel lblWarning1 = new JLabel("All COM Ports are busy.");
		lblWarning1.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel lblWarning2 = new JLabel("Choose back to try again or cancel to exit.");
		lblWarning2.setHorizontalAlignment(SwingConstants.CENTER);
		add(lblWarning1,"Center");
		add(lblWarning2,"Center");
		add(new JLabel(""));
		add(new JLabel(""));
		add(new JLabel(""));
	}
}
