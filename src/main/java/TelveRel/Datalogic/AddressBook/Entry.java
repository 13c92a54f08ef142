/*
 * Holds the three text fields of one address book entry, with plain getters and setters and no
 * checks.
 */
package TelveRel.Datalogic.AddressBook;

public class Entry 
	{

	private String Name;
	private String Company;
	private String MachineName;


    /**
     * All fields start as empty strings, so the table shows blanks until EntryDialog.getValues
     * fills them.
     */
    public Entry() 
    	{
    	Name="";
    	Company="";
    	MachineName="";
    	}
	
	
    /**
     * The argument order is Name, Company, MachineName, and AddressBookLoader passes its values in
     * that order.
     */
    public Entry(String Name, String Company, String MachineName) 
    	{
    	this.Name=Name;
    	this.Company=Company;
    	this.MachineName=MachineName;
    	}
	

	public void setName(String Name)
		{
		this.Name=Name;
		}


	public void setMachineName(String MachineName)
		{
		this.MachineName=MachineName;
		}


	public void setCompany(String Company)
		{
		this.Company=Company;
		}


	public String getName()
		{
		return Name; 
		}


	public String getMachineName()
		{
		return MachineName; 
		}


	public String getCompany()
		{
		return Company; 
		}
	}
