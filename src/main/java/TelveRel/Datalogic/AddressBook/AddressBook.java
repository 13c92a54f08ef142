/*
 * Keeps an ordered, in-memory list of Entry objects that the dialogs and the table model read and
 * change by position, and writes the list to an XML file. Saving builds a DOM tree with an
 * AddressBook root that holds one Entry element per item, each with Name, MachineName and Company
 * children. Loading hands the file to AddressBookLoader, which parses it with SAX and calls add
 * for each Entry element it closes. The table model maps row n to position n, so the indexes taken
 * by getEntryAt and removeEntryAt are table row numbers.
 */
package TelveRel.Datalogic.AddressBook;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AddressBook 
	{
	/**
	 * Holds Entry objects in insertion order: add appends, and removing by position shifts every
	 * later entry down by one.
	 */
	private Vector internalList;
	/**
	 * AddressBookTableModel combines this flag with its own to decide whether cells can be edited;
	 * add and remove do not check it.
	 */
	private boolean editable=true;

	public AddressBook()
		{
		internalList=new Vector();
		}


	public boolean isEditable()
		{
		return editable;
		}


	public void setEditable(boolean b)
		{
		this.editable=b;
		}

	/**
	 * Entries read from the file are appended to the current list, so existing entries stay and
	 * loading the same file twice holds each entry twice.
	 */
	public void load(File f)
		{
		AddressBookLoader loader=new AddressBookLoader();
		loader.load(this, f);
		}

	/**
	 * Any error while building or writing the tree is caught and its stack trace printed; nothing
	 * is thrown to the caller.
	 */
	public void save(File f)
		{
		Element entryElement=null;
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		docBuilderFactory.setValidating(true);
		try
			{
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document document=docBuilder.newDocument();

 			Element el=document.createElement("AddressBook");

			document.appendChild(el);
			
			// For each item in the addressBook add a node
			for(int i=0; i < internalList.size(); i++)
				{
				Element nameElement=document.createElement("Name");
				Element machinenameElement=document.createElement("MachineName");
				Element companyElement=document.createElement("Company");
				Entry entry=(Entry)internalList.elementAt(i);
// Create one element for each field				
				nameElement.appendChild(document.createTextNode(entry.getName()));
				machinenameElement.appendChild(document.createTextNode(entry.getMachineName()));
				companyElement.appendChild(document.createTextNode(entry.getCompany()));

// Create one group element (Entry) for each row				
				entryElement=document.createElement("Entry");
				entryElement.appendChild(nameElement);
				entryElement.appendChild(machinenameElement);
				entryElement.appendChild(companyElement);

				// Entries are appended in list order, so reloading the file restores the same
				// order.
				el.appendChild(entryElement);				
				} // end of ForEach			

			
			// The whole document is written, in the format AddressBookLoader reads.
			Transformer transformer=TransformerFactory.newInstance().newTransformer();
			transformer.transform(new DOMSource(document), new StreamResult(f));
 			} // end of try
 		catch(Throwable t)
 			{
 			t.printStackTrace();
 			} // end of catch
				
		} // end of save()

	public void add(Entry newEntry)
		{
		internalList.add(newEntry);
		}

	public void remove(Entry entryToRemove)
		{
		// Entry does not override equals, so this removes the first element that is the very same
		// object, and does nothing if that object is absent.
		internalList.remove(entryToRemove);
		}

	/**
	 * Matches case-insensitively anywhere in the name. It returns the position plus one because
	 * the loop increments i once more before the !found test ends it: a match at position 0
	 * returns 1, and a match at position 2 returns 3. No match returns -1. An empty search text
	 * matches the first entry, because indexOf with an empty string returns 0.
	 */
	public int indexOfName(String nameToSearch)
		{
		boolean found=false;
		Entry e=null;
		int i=0;
		for(i=0; i < internalList.size() && !found; i++)
			{
			e=(Entry)internalList.elementAt(i);
			if(e.getName().toUpperCase().indexOf(nameToSearch.toUpperCase()) != -1)
				found=true;
			} // end of for
		if(found)
			return i;
		else
			return -1;
		}

	public Entry[] searchName(String nameToSearch)
		{
		return null;
		}


	public Entry[] searchMachine(String machineToSearch)
		{
		return null;
		}


	public Entry[] searchCompany(String machineToSearch)
		{
		return null;
		}

	public int getSize()
		{
		return internalList.size();
		}


	public Entry getEntryAt(int index)
		{
		// An index out of range makes elementAt throw ArrayIndexOutOfBoundsException.
		Entry e=(Entry)internalList.elementAt(index);
		return e;
		}


	public void removeEntryAt(int index)
		{
		internalList.remove(index);
		}
	}
