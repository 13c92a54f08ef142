package TelveRel.Datalogic.AddressBook;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.SAXException;

/**
 * SAX callback handler that rebuilds Entry objects from the file written by AddressBook.save,
 * adding them to whatever the book already holds.
 */
public class AddressBookLoader extends HandlerBase 
	{

	AddressBook addressBook=null;
	String currentName="";
	String currentCompany="";
	String currentMachineName="";
	String lastChars="";
	boolean insideTag=false;


	public void load(AddressBook addressBook, File file)
		{
		this.addressBook=addressBook;
		 SAXParserFactory factory=SAXParserFactory.newInstance();
 		 try 
 		 	{
 		 	// Do not resolve external entities
 		 	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
 		 	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
 			SAXParser saxParser=factory.newSAXParser();
 			saxParser.parse(file, this);
 			}
 		catch(Throwable t)
 			{
 			t.printStackTrace();
 			} // end of catch
		}

	public void startDocument() throws SAXException
		{
		}

		
	public void endDocument() throws SAXException
		{
		}


	public void startElement(String name, AttributeList attr) throws SAXException
		{
		// Clears the fields at each Entry start so that missing children come out as empty strings
		// and not the previous entry's values.
		if(name.equals("Entry"))
			{
			currentName="";
			currentCompany="";
			currentMachineName="";
			}
		lastChars="";
		insideTag=true;
		}


	public void endElement(String name) throws SAXException
		{
		if(name.equals("Name"))
			{
			currentName=lastChars;
			}
		else if(name.equals("Company"))
			{
			currentCompany=lastChars;
			}
		if(name.equals("MachineName"))
			{
			currentMachineName=lastChars;
			}
		if(name.equals("Entry"))
			{
			Entry e=new Entry(currentName, currentCompany, currentMachineName);
			addressBook.add(e);
			}
		// Cleared at each end tag so that whitespace between elements does not overwrite
		// lastChars.
		insideTag=false;
		}


    public void characters(char buf[], int offset, int len) throws SAXException 
    	{
		if(insideTag)
			{
    		// The parser may hand one text in several callbacks (an entity such as &amp; splits
    		// it), so they are joined. The matching end tag then copies it into the current field.
    		lastChars=lastChars+new String(buf, offset, len);
    		}
		}
	}
