/*
 * Adapts an AddressBook to a three-column JTable, with row n being the book's entry at position n.
 * It reads and writes Entry fields directly and holds no copy of the data, so any change to the
 * book shows when the table repaints. It fires no change events itself, which is why its callers
 * refresh the table after each change.
 */
package TelveRel.Datalogic.AddressBook;

import javax.swing.table.AbstractTableModel;

class AddressBookTableModel extends AbstractTableModel
	{
	AddressBook addressBook;
	boolean editable;


	public AddressBookTableModel(AddressBook addressBook, boolean editable)
		{
		this.editable=editable;
		this.addressBook=addressBook;
		}

	String[] columnNames = {
        				"Name",
        				"Company",
        				"Machine name or IP address"
        				};


	public int getColumnCount()
		{
		return 3;
		}


	public int getRowCount()
		{
		return addressBook.getSize();
		}


	public Class getColumnClass(int c)
		{
        return getValueAt(0, c).getClass();
		}


	public boolean isCellEditable(int row, int col)
		{
		// Both the book's flag and the flag passed in by the dialog must be true.
		return addressBook.isEditable() && this.editable;
        } 


    public Object getValueAt(int row, int col) 
        {
        Entry e=addressBook.getEntryAt(row);
		Object toReturn=null;                          
        switch(col)
        	{
        	case 0:
        		toReturn=e.getName();
        		break;
        	case 1:
        		toReturn=e.getCompany();
        		break;
        	case 2:
        		toReturn=e.getMachineName();
        		break;
        	} // end of switch
        return toReturn; 
    	}

	public String getColumnName(int column)
		{
		return columnNames[column];
		}

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) 
    	{
    	Entry e=addressBook.getEntryAt(rowIndex);
    	// Column classes come from String values, so the table's default editor hands back a
    	// String and the cast holds.
    	String newValue=(String)aValue;  
        switch(columnIndex)
        	{
        	case 0:
        		e.setName(newValue);
        		break;
        	case 1:
        		e.setCompany(newValue);
        		break;
        	case 2:
				e.setMachineName(newValue);
  				break;
        	} // end of switch
    }
}
