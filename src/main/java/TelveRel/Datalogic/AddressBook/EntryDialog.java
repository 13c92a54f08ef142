/*
 * Modal form for typing one entry: an EntryPanel sits above OK/Cancel buttons, and the dialog
 * records which button closed it. Callers show the dialog, check isOk, and then copy the typed
 * text into an Entry with getValues; setValues can fill the fields from an existing entry
 * beforehand. Both constructors build the same layout, one with a frame as owner and one with
 * another dialog.
 */
package TelveRel.Datalogic.AddressBook;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class EntryDialog extends JDialog
	{
	boolean ok;
	EntryPanel entryPanel = new EntryPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JButton btnOK = new JButton();
	JButton btnCancel = new JButton();
	
    public EntryDialog(Frame frame, String title, boolean modal)
    	{
		super(frame, title, modal);
		try 
			{
			jbInit();
			pack();
			}
		catch(Exception ex) 
			{
			ex.printStackTrace();
			}
		}


    public EntryDialog(Dialog dlg, String title, boolean modal)
    	{
		super(dlg, title, modal);
		try 
			{
			jbInit();
			pack();
			}
		catch(Exception ex) 
			{
			ex.printStackTrace();
			}
		}


	void jbInit() throws Exception
		{
		btnOK.setText("OK");
		btnOK.addActionListener(new java.awt.event.ActionListener() 
			{
        	public void actionPerformed(ActionEvent e) 
        		{
				btnOK_actionPerformed(e);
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
      	this.getContentPane().add(entryPanel);
      	this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
      	jPanel1.add(btnOK, null);
		jPanel1.add(btnCancel, null);
		}


	/**
	 * ok is reset on each showing, so a reused dialog starts out as cancelled. Centering example:
	 * an owner at (100, 50) sized 600x400 and a dialog of 380x200 give x = 100 + (600 - 380) / 2 =
	 * 210 and y = 50 + (400 - 200) / 2 = 150.
	 */
	public void show()
		{
		ok=false;
		// Center the dialog over its owner
		int x=(int)getOwner().getLocation().getX()+(getOwner().getWidth()-getWidth())/2;
		int y=(int)getOwner().getLocation().getY()+(getOwner().getHeight()-getHeight())/2;
		setLocation(x,y);
		super.show();
		}


	void btnOK_actionPerformed(ActionEvent e)
		{
		ok=true;
		// Hiding a modal dialog makes the caller's show call return, and the dialog keeps the
		// typed text for getValues.
		hide();
		}


	void btnCancel_actionPerformed(ActionEvent e)
		{
		ok=false;
		hide();
		}


	public boolean isOk()
		{
		return ok;
		}


	public void getValues(Entry entry)
		{
		entry.setName(entryPanel.txtName.getText());
		entry.setCompany(entryPanel.txtCompany.getText());
		entry.setMachineName(entryPanel.txtMachineName.getText());
		}


	public void setValues(Entry entry)
		{
		entryPanel.txtName.setText(entry.getName());
		entryPanel.txtCompany.setText(entry.getCompany());
		entryPanel.txtMachineName.setText(entry.getMachineName());
		}
	}
