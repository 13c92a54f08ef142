/*
 * Final step of the advanced-formatting wizard: one bold label at fixed coordinates, with panel
 * IDs that keep forward navigation from leaving it.
 */
package TelveRel.specialclass.AdvancedFormatting;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JLabel;

public class AdvEndPanel extends AdvMainPanel
{
	JLabel jLabel1 = new JLabel();
	public AdvEndPanel()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void buildGUI()
	{
		this.prevPanel = 3;
		this.thisPanel = 4;
		// Next equals this, so moving forward stays on this step.
		this.nextPanel = 4;
	}

	private void jbInit() throws Exception
	{
		jLabel1.setFont(new Font("Dialog", 1, 16));
		jLabel1.setText("Premi Save o Update.");
		jLabel1.setBounds(new Rectangle(72, 138, 188, 59));
		this.setLayout(null);
		this.add(jLabel1, null);
		this.buildGUI();
	}
}
