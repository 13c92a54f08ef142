/*
 * Lays out the three labelled text fields of an entry beside an icon, inside a titled border. The
 * fields are package-visible, and EntryDialog reads and writes them directly. The panel holds no
 * logic beyond its layout.
 */
package TelveRel.Datalogic.AddressBook;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

class EntryPanel extends JPanel
	{
	/**
	 * Loaded from new24.gif beside this class; the constructor sets it on lblIcon after jbInit has
	 * placed the label.
	 */
	ImageIcon iconNewEntry=new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("new24.gif")));
    Border border1;
	Border border2;
	TitledBorder titledBorder1;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JTextField txtName = new JTextField();
	JTextField txtCompany = new JTextField();
	JLabel jLabel3 = new JLabel();
	JTextField txtMachineName = new JTextField();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel1 = new JLabel();
	JLabel lblIcon = new JLabel();
	   
	public EntryPanel()
		{
		try 
			{
			jbInit();
			lblIcon.setIcon(iconNewEntry);
			}
		catch(Exception ex) 
			{
			ex.printStackTrace();
			}
		}
	   
	   
	void jbInit() throws Exception
		{
		border1 = BorderFactory.createEtchedBorder(Color.white,Color.darkGray);
		border2 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(134, 134, 134));
		// The caption "Add a new entry" is fixed, even when EntryDialog.setValues fills the fields
		// from an existing entry.
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Add a new entry");
		this.setLayout(borderLayout1);
		this.setBorder(titledBorder1);
		jPanel2.setLayout(gridBagLayout1);
		// Font style 1 is bold. Each field's height of 21 pixels comes from its minimum and
		// preferred sizes.
		txtName.setFont(new Font("Dialog", 1, 12));
		txtName.setBorder(border1);
		txtName.setMinimumSize(new Dimension(100, 21));
		txtName.setPreferredSize(new Dimension(100, 21));
		// Each field starts with a single space, so a dialog confirmed without typing gives an
		// entry whose fields hold " " rather than empty text.
		txtName.setText(" ");
		txtCompany.setFont(new Font("Dialog", 1, 12));
		txtCompany.setBorder(border1);
		txtCompany.setMinimumSize(new Dimension(100, 21));
		txtCompany.setPreferredSize(new Dimension(100, 21));
		txtCompany.setText(" ");
		jLabel3.setText("Machine address or name :");
		txtMachineName.setFont(new Font("Dialog", 1, 12));
		txtMachineName.setBorder(border1);
		txtMachineName.setMinimumSize(new Dimension(100, 21));
		txtMachineName.setPreferredSize(new Dimension(100, 21));
		txtMachineName.setText(" ");
		jLabel2.setText("Company :");
		jLabel1.setText("Name :");
		// The icon panel sits on the west side and the form fills the centre.
		this.add(jPanel1, BorderLayout.WEST);
		jPanel1.add(lblIcon, null);
		this.add(jPanel2, BorderLayout.CENTER);
		// Labels go in column 0 and fields in column 1, one row per field. The labels have weight
		// 0 and keep their natural width, while the fields' weight of 0.9 and BOTH fill give them
		// any extra width when the dialog is made wider.
		jPanel2.add(jLabel1,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		jPanel2.add(jLabel2,          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		jPanel2.add(jLabel3,          new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		jPanel2.add(txtName,               new GridBagConstraints(1, 0, 1, 1, 0.9, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel2.add(txtCompany,               new GridBagConstraints(1, 1, 1, 1, 0.9, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel2.add(txtMachineName,               new GridBagConstraints(1, 2, 1, 1, 0.9, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		}
	}
