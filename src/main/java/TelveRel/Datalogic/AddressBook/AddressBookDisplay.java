/*
 * Shows the address book in a Swing dialog with a table, a toolbar for adding, removing and
 * searching, and OK/Cancel buttons. The mode given at construction decides the layout. MAIN_MODE
 * shows the add and remove buttons and lets cells be edited. SELECTION_MODE hides those buttons,
 * makes the table read-only and shows OK/Cancel so a caller can pick one entry. Changes go
 * straight to the shared AddressBook, and because its table model fires no change events, each
 * change is followed by a manual table refresh.
 */
package TelveRel.Datalogic.AddressBook;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;

public class AddressBookDisplay extends JDialog 
	{

    /**
     * Mode values are compared with ==. Any other value shows neither the add/remove buttons nor
     * the OK/Cancel panel, and leaves the table read-only.
     */
    public static int MAIN_MODE=0;
    public static int SELECTION_MODE=1;

	private int mode=MAIN_MODE;
	/**
	 * OK and Cancel set this before this_windowClosing reads it. It starts false, so closing the
	 * window from its frame yields no selection.
	 */
	boolean ok=false;
	/**
	 * Icons are loaded as class resources from the same package directory as this class.
	 */
	ImageIcon iconNewEntry=new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("new24.gif")));
	ImageIcon iconRemoveEntry=new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("removeentry.gif")));
	ImageIcon iconSearchEntry=new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("search.gif")));
	AddressBook addressBook;
	AddressBookTableModel model;
	JTable table;
	JToolBar jToolBar1 = new JToolBar();
	JButton btnAdd = new JButton(iconNewEntry);
	JButton btnDelete = new JButton(iconRemoveEntry);
	private Entry selectedEntry=null;
	JPanel southPanel = new JPanel();
	
	JButton btnOk = new JButton();
	JButton btnCancel = new JButton();
	JLabel jLabel1 = new JLabel();
	JTextField txtNameToSearch = new JTextField();
	JButton btnSearch = new JButton(iconSearchEntry);
	Border border1;

	/**
	 * jbInit must run before jbInit2. The first builds the toolbar and the south panel; the second
	 * adds the table and then sets which of those parts are visible for the mode.
	 */
	public AddressBookDisplay(Frame owner, AddressBook addressBook, boolean modal, int mode) 
		{
		super(owner, modal);
		this.mode=mode;
		this.addressBook=addressBook;
		try 
			{
			jbInit();
			jbInit2();
			} catch(Exception e) 
			{
			e.printStackTrace();
			}
		}


	private void jbInit2()
		{
// Create table+model
		model=new AddressBookTableModel(addressBook, mode==MAIN_MODE);
		table=new JTable(model);
		table.setRowHeight(24);
      	table.setShowHorizontalLines(true);
      	table.setShowVerticalLines(true);
      	table.setIntercellSpacing(new Dimension(2, 2));
      	// Style 1 is Font.BOLD.
      	table.setFont(new Font("Dialog", 1, 12));
      	table.getTableHeader().setReorderingAllowed(false);
      	// Single selection gives delete, search and OK exactly one row to work on.
      	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      	JScrollPane scrollpane=new JScrollPane(table);
      	this.getContentPane().add(scrollpane, BorderLayout.CENTER);
      	// pack runs before the visibility changes below, so the size is computed with every button
      	// and the south panel present.
      	pack();
      	
      	btnAdd.setVisible(mode==MAIN_MODE);
      	btnDelete.setVisible(mode==MAIN_MODE);
      	southPanel.setVisible(mode==SELECTION_MODE);
		}


    public AddressBookDisplay() 
    	{
		try 
			{
			jbInit();
			jbInit2();
		} 
		catch (Exception e) 
			{
			e.printStackTrace();
			}
		}


	private void jbInit() throws Exception 
		{

		border1=BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142)),BorderFactory.createEmptyBorder(2,2,2,2));
		btnAdd.setToolTipText("Add new entry to the addressbook");
      	btnAdd.setMargin(new Insets(2, 2, 2, 2));
      	btnAdd.addActionListener(new ActionListener(){

        	public void actionPerformed(ActionEvent e) 
        		{
          		btnAdd_actionPerformed(e);
          		}
        	});
      	btnDelete.addActionListener(new java.awt.event.ActionListener() {

        	public void actionPerformed(ActionEvent e) 
        		{
          		btnDelete_actionPerformed(e);
          		}
        	});
      	this.getContentPane().setLayout(new BorderLayout());
		jToolBar1.setBorder(border1);
      	jToolBar1.setFloatable(false);
      	this.addWindowListener(new WindowAdapter()
      		{
        	public void windowClosing(WindowEvent e) 
        		{
          		this_windowClosing(e);
          		}
        	});
		btnDelete.setToolTipText("Remove the selected entry from the addressbook");
		btnDelete.setMargin(new Insets(2,2,2,2));
		btnOk.setText("OK");
		btnOk.addActionListener(new java.awt.event.ActionListener() 
			{
        	public void actionPerformed(ActionEvent e) 
        		{
          		btnOk_actionPerformed(e);
          		}
        	});
		btnCancel.setText("Cancel");
		btnCancel.addActionListener(new java.awt.event.ActionListener() 
			{
        	public void actionPerformed(ActionEvent e) 
        		{
          		btnCancel_actionPerformed(e);
          		}
       		});
		jLabel1.setToolTipText("");
		jLabel1.setText("   Type name  : ");
		// Caps the search field at 100 pixels wide so it does not take the whole toolbar; the
		// height limit is Integer.MAX_VALUE.
		txtNameToSearch.setMaximumSize(new Dimension(100, 2147483647));
		btnSearch.setToolTipText("Search");
		btnSearch.setMargin(new Insets(2,2,2,2));
		btnSearch.addActionListener(new java.awt.event.ActionListener() 
			{
        	public void actionPerformed(ActionEvent e) 
        		{
          		btnSearch_actionPerformed(e);
          		}
        	});
      	
      	this.getContentPane().add(jToolBar1,BorderLayout.NORTH);
      	jToolBar1.add(btnAdd,null);
      	jToolBar1.add(btnDelete,null);
      	jToolBar1.add(jLabel1,null);
      	jToolBar1.add(txtNameToSearch, null);
      	jToolBar1.add(btnSearch, null);
      	
      	this.getContentPane().add(southPanel, BorderLayout.SOUTH);
      	southPanel.add(btnOk, null);
      	southPanel.add(btnCancel, null);

   }
	
	void btnAdd_actionPerformed(ActionEvent e) 
		{
		// The entry dialog is modal, so show returns only after OK or Cancel, and isOk then tells
		// which one was pressed.
		EntryDialog dlg=new EntryDialog(this, "Edit Address Book", true);
		dlg.setSize(380,200);
		dlg.show();
		if(dlg.isOk())
			{
			Entry entry=new Entry();
			dlg.getValues(entry);
			addressBook.add(entry);
			}
		// The table model sends no events when the list changes, so the table is refreshed here to
		// show the new row count.
		table.updateUI();
		}


	void btnDelete_actionPerformed(ActionEvent e) 
		{
		// Delete the selected row
		int row=table.getSelectedRow();
		// -1 means no row is selected. The selected row number is also the list position, since
		// the model maps row n to getEntryAt(n).
		if(row!=-1)
			addressBook.removeEntryAt(row);
		table.updateUI();
		}


	/**
	 * OK and Cancel also call this directly with a null event, so the selection is captured before
	 * dispose, while the table still holds it.
	 */
	void this_windowClosing(WindowEvent e) 
		{
		int selectionRow=table.getSelectedRow();
		if(selectionRow!=-1 && ok)
			selectedEntry=addressBook.getEntryAt(selectionRow);
		else
			selectedEntry=null;
		}


	public Entry getSelectedEntry()
		{
		return selectedEntry;
		}


	void btnOk_actionPerformed(ActionEvent e) 
		{
		// ok must be set before this_windowClosing reads it.
		ok=true;
		this_windowClosing(null);
		dispose();
		}


	void btnCancel_actionPerformed(ActionEvent e) 
		{
		ok=false;
		this_windowClosing(null);
		dispose();
		}


	void btnSearch_actionPerformed(ActionEvent e)
		{
		// indexOfName returns the matching position plus one
		int i=addressBook.indexOfName(txtNameToSearch.getText().trim());
		if(i!=-1)
			{
			// Example: with entries Red and Blue, searching for "bl" makes indexOfName return 2,
			// so row 1 is selected.
			table.setRowSelectionInterval(i-1, i-1);
			}
		else
			JOptionPane.showMessageDialog(this, "Name not found", "TelveRel", JOptionPane.INFORMATION_MESSAGE);
		}
	}
