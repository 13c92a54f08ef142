/*
 * Wizard step that collects match-code settings in a 5-by-2 grid of labels and controls, each
 * bound to a named parameter group. buildGUI fills the choices and picks defaults. It then creates
 * one ParameterBuilder per setting, seeds it from the current selection and attaches a listener
 * that keeps it updated, before storing the groups as this panel's command list. The
 * divide-into-field choice also reports to the wizard panel passed to the constructor, which uses
 * it to set how many times a step is repeated before moving on.
 */
package TelveRel.specialclass.AdvancedFormatting;

import TelveRel.User.GroupBuilder;
import TelveRel.User.GroupListBuilder;
import TelveRel.User.Gui.DlComboBox;
import TelveRel.User.Gui.DlTextField;
import TelveRel.User.ParameterBuilder;
import TelveRel.User.listener.ParameterListener;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdvFirstPanel extends AdvMainPanel
{
	DlComboBox jcbxMatchCode = new DlComboBox();
	DlComboBox jcbxMatchCodeLen = new DlComboBox();
	DlComboBox jDivideField = new DlComboBox();
	DlComboBox jcbxFirstChar = new DlComboBox();
	DlTextField jtxtMatchPredefChar = new DlTextField();
	GridLayout gridLayout2 = new GridLayout();
	JPanel jAdvFirstPanel = new JPanel();
	JPanel jAdvFirstControlPanel = new JPanel();
	JLabel jLabel6 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel2 = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	/**
	 * Wizard container that receives the number chosen in the divide-into-field box; null until
	 * the constructor sets it.
	 */
	AdvMainPanel multiPanel = null;

	public AdvFirstPanel(AdvMainPanel multiPanel)
	{
		try
		{
			// Assigned before jbInit because buildGUI, reached from jbInit, hands it to the
			// ActiveParameterListener; assigning it later would pass null.
			this.multiPanel = multiPanel;
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		jAdvFirstPanel.setLayout(null);
		gridLayout2.setVgap(10);
		gridLayout2.setRows(5);
		gridLayout2.setHgap(5);
		gridLayout2.setColumns(2);
		jtxtMatchPredefChar.setText("@@");
		jtxtMatchPredefChar.setColumns(4);
		// Grid of 5 rows and 2 columns; cells fill in add order, so each label must be added just
		// before its control.
		jAdvFirstControlPanel.setLayout(gridLayout2);
		// The parent uses a null layout, so these absolute bounds alone place and size the grid.
		jAdvFirstControlPanel.setBounds(new Rectangle(68, 63, 384, 240));
		jLabel6.setText("Match with predef char (MAX 4 CHAR)");
		jLabel5.setText("Position of the first");
		jLabel4.setText("Match code length");
		jLabel3.setText("Divide into field");
		jLabel2.setText("Match code type");
		this.setLayout(borderLayout1);
		this.add(jAdvFirstPanel, BorderLayout.CENTER);
		jAdvFirstPanel.add(jAdvFirstControlPanel, null);
		jAdvFirstControlPanel.add(jLabel2, null);
		jAdvFirstControlPanel.add(jcbxMatchCode, null);
		jAdvFirstControlPanel.add(jLabel4, null);
		jAdvFirstControlPanel.add(jcbxMatchCodeLen, null);
		jAdvFirstControlPanel.add(jLabel6, null);
		jAdvFirstControlPanel.add(jtxtMatchPredefChar, null);
		jAdvFirstControlPanel.add(jLabel5, null);
		jAdvFirstControlPanel.add(jcbxFirstChar, null);
		jAdvFirstControlPanel.add(jLabel3, null);
		jAdvFirstControlPanel.add(jDivideField, null);
		this.buildGUI();
	}

	public void buildGUI()
	{
		// Wizard IDs: back leads to 0, forward to 2, and 1 identifies this step when it repeats.
		this.prevPanel = 0;
		this.thisPanel = 1;
		this.nextPanel = 2;
		//MatchCodeType
		String[] theCodeIndetifier = new String[]
		                             {
		                             new String("25i"), new String("25iata"), new String("25n"),
		                             new String("25mat"), new String("ean8"), new String("ean13"),
		                             new String("upca"), new String("upce"), new String("ean82"),
		                             new String("ean85"), new String("ean132"),
		                             new String("ean135"), new String("upca2")};
		for (int i = 0; i < theCodeIndetifier.length; i++)
		{
			jcbxMatchCode.addItem(theCodeIndetifier[i]);
		}
		//MatchCodeLength
		//DivideField
		//MatchFirsCharPosition
		for (int i = 0; i < 99; i++)
		{
			// Both boxes get the values 0 to 98 in order, so a selected index equals the value
			// shown.
			jcbxMatchCodeLen.addItem(new Integer(i));
			jcbxFirstChar.addItem(new Integer(i));
		}
		for (int i = 1; i < 5; i++)
		{
			// Divide choices run from 1 to 4, so index 0 means one field.
			jDivideField.addItem(new Integer(i));
		}
		// Defaults are set before any listener is attached, so these selections fire no parameter
		// update; the builders below read the index directly instead. Index 1 picks the second
		// code identifier and the value 1 in both numeric boxes.
		jcbxMatchCode.setSelectedIndex(1);
		jcbxMatchCodeLen.setSelectedIndex(1);
		jcbxFirstChar.setSelectedIndex(1);
		jDivideField.setSelectedIndex(0);
		//------------------------------------------
		try
		{
			GroupListBuilder v = new GroupListBuilder();
			GroupBuilder gr = null;
			ParameterBuilder param = null;
			//MatchCode
			gr = new GroupBuilder("AdvFormat.MatchCodeType");
			// The parameter holds the selected index, not the identifier string: the default index
			// 1 is stored as Integer 1.
			param = new ParameterBuilder("AdvFormat.MatchCodeType", new Integer(jcbxMatchCode.getSelectedIndex()));
			gr.add(param);
			jcbxMatchCode.addActionListener(new ParameterListener(param));
			v.add(gr);
			//MatchCodeLength
			gr = new GroupBuilder("AdvFormat.MatchCodeLength");
			param = new ParameterBuilder("AdvFormat.MatchCodeLength", new Integer(jcbxMatchCodeLen.getSelectedIndex()));
			gr.add(param);
			jcbxMatchCodeLen.addActionListener(new ParameterListener(param));
			v.add(gr);
			//MatchChar
			gr = new GroupBuilder("AdvFormat.MatchChar");
			// Seeded with the same text the field starts with; later edits reach it through the
			// document listener.
			param = new ParameterBuilder("AdvFormat.MatchChar", new String("@@"));
			gr.add(param);
			jtxtMatchPredefChar.getDocument().addDocumentListener(new ParameterListener(param));
			jtxtMatchPredefChar.setColumns(4);
			v.add(gr);
			//MatchFirstChar --------------------------------------------------
			gr = new GroupBuilder("AdvFormat.MatchFirstChar");
			param = new ParameterBuilder("AdvFormat.MatchFirstChar", new Integer(jcbxFirstChar.getSelectedIndex()));
			gr.add(param);
			jcbxFirstChar.addActionListener(new ParameterListener(param));
			v.add(gr);
			//DivideIntoField --------------------------------------------------
			gr = new GroupBuilder("AdvFormat.DivideIntoField");
			// Starts at 0, matching the box's default index 0.
			param = new ParameterBuilder("AdvFormat.DivideIntoField", new Integer(0));
			gr.add(param);
			// After the normal update, ActiveParameterListener reads the parameter value as a
			// String, parses it and calls multiPanel.setNumberPanel, which stores that number plus
			// one. For a value of 2, multiPanel's getNextPanelID keeps returning its own ID until
			// its counter reaches 3.
			jDivideField.addActionListener(new ActiveParameterListener(param, multiPanel));
			v.add(gr);
			// Stored in slot currentNro - 1 of the inherited list array, which is slot 0 while the
			// counter is still at its initial 1.
			setGroupListBuilder(v);
		}
		catch (Exception exR)
		{
			// On failure setGroupListBuilder is never reached, so no command list is stored; only
			// the message is printed.
			System.out.println("AdvFirstPanel: Errore Build vettore comandi: " +
			                   exR.getMessage());
		}
	}

}
