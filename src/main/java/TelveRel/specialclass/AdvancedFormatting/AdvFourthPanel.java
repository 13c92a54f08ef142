/*
 * Wizard step with four rows, each holding a format label and an Enable/Disable button pair, laid
 * out in a 4-by-2 grid at fixed coordinates. buildGUI gives the panel an empty command list of its
 * own. It then binds the format 1 buttons to ExecuteListeners, each sending a Save message with a
 * single named group.
 */
package TelveRel.specialclass.AdvancedFormatting;

import TelveRel.User.GroupBuilder;
import TelveRel.User.GroupListBuilder;
import TelveRel.User.MainPanel;
import TelveRel.User.MessageBuilder;
import TelveRel.User.listener.ExecuteListener;

import java.awt.GridLayout;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdvFourthPanel extends AdvMainPanel
{
	JPanel jAdvControlPanel = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel2 = new JPanel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel1 = new JLabel();
	JButton jbtnFormat1En = new JButton();
	JButton jbtnFormat1Dis = new JButton();
	JLabel jLabel2 = new JLabel();
	JButton jbtnFormat4En = new JButton();
	JButton jbtnFormat4Dis = new JButton();
	JPanel jPanel5 = new JPanel();
	JButton jbtnFormat2En = new JButton();
	JButton jbtnFormat2Dis = new JButton();
	JPanel jPanel3 = new JPanel();
	JButton jbtnFormat3En = new JButton();
	JButton jbtnFormat3Dis = new JButton();
	JPanel jPanel4 = new JPanel();

	public AdvFourthPanel()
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

	private void jbInit() throws Exception
	{
		this.setLayout(null);
		// The panel has a null layout, so these bounds alone place and size the grid.
		jAdvControlPanel.setBounds(new Rectangle(156, 38, 234, 255));
		jAdvControlPanel.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		gridLayout1.setRows(4);
		jLabel3.setText("Format 1");
		jLabel5.setToolTipText("");
		jLabel5.setText("Format 4");
		jLabel1.setText("Format 2");
		jbtnFormat1En.setText("Enable");
		jbtnFormat1Dis.setText("Disable");
		jLabel2.setText("Format 3");
		jbtnFormat4En.setText("Enable");
		jbtnFormat4Dis.setText("Disable");
		jbtnFormat2En.setText("Enable");
		jbtnFormat2Dis.setText("Disable");
		jbtnFormat3En.setText("Enable");
		jbtnFormat3Dis.setText("Disable");
		this.add(jAdvControlPanel, null);
		// Grid cells fill in add order, so the rows read Format 1 to 4 from top to bottom even
		// though the label field numbers differ. Each button pair sits in its own JPanel in the
		// second column.
		jAdvControlPanel.add(jLabel3, null);
		jAdvControlPanel.add(jPanel2, null);
		jPanel2.add(jbtnFormat1En, null);
		jPanel2.add(jbtnFormat1Dis, null);
		jAdvControlPanel.add(jLabel1, null);
		jAdvControlPanel.add(jPanel3, null);
		jPanel3.add(jbtnFormat2En, null);
		jPanel3.add(jbtnFormat2Dis, null);
		jAdvControlPanel.add(jLabel2, null);
		jAdvControlPanel.add(jPanel4, null);
		jPanel4.add(jbtnFormat3En, null);
		jPanel4.add(jbtnFormat3Dis, null);
		jAdvControlPanel.add(jLabel5, null);
		jAdvControlPanel.add(jPanel5, null);
		jPanel5.add(jbtnFormat4En, null);
		jPanel5.add(jbtnFormat4Dis, null);
		this.buildGUI();
	}

	public void buildGUI()
	{
		// All three IDs are 5, so back and forward both resolve to the same ID.
		this.prevPanel = 5;
		this.thisPanel = 5;
		this.nextPanel = 5;
		// An empty command list goes into slot currentNro - 1, so this step adds no parameter
		// groups of its own.
		this.setGroupListBuilder(new GroupListBuilder());
		MessageBuilder mess = new MessageBuilder("Save", "Save");
		GroupListBuilder grList = new GroupListBuilder();
		GroupBuilder gr = new GroupBuilder("AdvFormat.Enable1");
		grList.add(gr);
		jbtnFormat1En.addActionListener(new ExecuteListener(mess, grList, new MainPanel()));
		// A new list and message are built so the disable listener gets its own objects, holding
		// only the AdvFormat.Disable1 group.
		grList = new GroupListBuilder();
		mess = new MessageBuilder("Save", "Save");
		gr = new GroupBuilder("AdvFormat.Disable1");
		grList.add(gr);
		jbtnFormat1Dis.addActionListener(new ExecuteListener(mess, grList, new MainPanel()));
	}
}
