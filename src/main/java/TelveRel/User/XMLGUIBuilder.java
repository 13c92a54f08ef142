/*
 * Builds the device GUI from an XML description file and returns its top MainPanel. On the SAX
 * path, each element name is mapped through strMatrix to a class in this package, which is
 * instantiated by reflection and gets the XML attributes copied into its public fields. On each
 * end tag, the closing object receives childrenStack and its collected text. After parsing, the
 * object for the device element runs runSAX to build the panels. Registered listeners get one
 * event after parsing and one after GUI creation, each carrying the elapsed milliseconds. A
 * second, DOM-based path goes through getDocument and Device.interpreta.
 */
package TelveRel.User;

import java.io.File;
import java.lang.reflect.Field;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The parsing of GUI description is done using a SAXParser. Parsing duration and GUI creation (Device.runSAX()) are both 
 * signalled to listening classes
 * 
 */
public class XMLGUIBuilder extends DefaultHandler {
	/**
	 * Holds listeners as class/listener pairs; the two fire methods walk these pairs.
	 */
	EventListenerList listenerList = new EventListenerList();
    MainForm mainFrame = null;
    /**
     * Both parse paths read this file; setFileName replaces it for later builds.
     */
    String fileName = "NEWConfigGUI.xml";
	MainPanel panel;
	Vector panelList = new Vector();
	GroupListBuilder globalGroupList = null;
	Vector globalMessageList = null;
	/**
	 * True while consecutive characters callbacks continue one text run; start and end tags reset
	 * it so each element's text starts fresh.
	 */
	boolean lastWasChar = false;
	/**
	 * Set when the device element starts; buildSAXDescrXML dereferences it, so a file without that
	 * element fails inside the build step.
	 */
	Device device = null;
	/**
	 * Maps XML element name to simple class name, filled from strMatrix by the constructor.
	 */
	Hashtable classes = new Hashtable();
	/**
	 * Each row pairs an element name with a class in TelveRel.User, e.g. "field" becomes
	 * TelveRel.User.TagField.
	 */
	Object strMatrix[][] = { {"device", "Device"},
							 {"parameters", "Parameters"},
							 {"parameter", "Parameter"},
							 {"multiParameter","MultiParameter"},
							 {"singleParameter","SingleParameter"},
							 {"messages", "Messages"},
							 {"message", "Message"},
							 {"context","Context"},
							 {"value", "Value"},
							 {"rootPage", "RootPage"},
							 {"label", "Label"},
							 {"page", "Page"},
							 {"field", "TagField"},
							 {"customPage", "CustomPage"},
							 {"pageMessage", "PageMessage"},
							 {"rule", "ParseRule"}
							}; 
	/**
	 * Trimmed text collected since the most recent tag; endElement copies it into the closing
	 * object's _value.
	 */
	private String currentValue;
	private boolean objectName = false;
	/**
	 * The object setAttribute writes to: the newly created one in startElement, the popped one in
	 * endElement.
	 */
	private Object currentObject = null;
	/**
	 * Gets the same pushes as objectStack but is never popped in this class; what addChildren does
	 * with it decides which objects each parent receives.
	 */
	private Stack childrenStack = new Stack();
	private Stack objectStack = new Stack();
	/**
	 * Cached lazily by the listener add and remove methods through loadClass.
	 */
	static Class guiBuilderListenerClass;
	public XMLGUIBuilder(MainForm mainFrame){
		for(int i = 0 ; i < strMatrix.length; i++) 
			classes.put(strMatrix[i][0], strMatrix[i][1]);
		this.mainFrame = mainFrame;
	}
	/**
	 * Replaces the shared static state on Base (log, layout, converters, counters, global lists)
	 * so a new build starts from zero counts, then runs the SAX path.
	 */
	public MainPanel buildDescrXML(){
		Base.log = new Log();
		Base.localList = new MyList();
    	Base.layout = new LayoutBuilder();
		Base.protectionLevel = MainForm.protectionLevel;
    	Base.localList = new MyList();
    	Base.nPar = 0;
    	Base.nPanel = 0;
    	Base.nButton = 0;
    	Base.nCombo = 0;
    	Base.convert = new ConvertToJavaClass();
		Base.globalGroupList = new GroupListBuilder();
		Base.globalMessageList = new Vector();
		return buildSAXDescrXML();
	}
	
	/**
	 * Prints parse and build timings; if Device.interpreta throws, the error is printed and panel
	 * keeps whatever it held before (null on a first build).
	 */
	public MainPanel buildDOMDescrXML(){
		Document doc = null;
		Node root;
		System.out.print("XMLGUIBuilder in progress...");
		long start = System.currentTimeMillis();
		long initMem = Runtime.getRuntime().totalMemory();
		// getDocument returns null when parsing fails; there is then no panel to build.
		doc = getDocument();
		if (doc == null)
			return null;
		root = doc.getDocumentElement();
 		long tempTime = System.currentTimeMillis();
		long tempMem = Runtime.getRuntime().totalMemory();
		// The memory figure is the change in totalMemory divided by 1E06, e.g. 3,000,000 bytes
		// prints as 3.0Mb; this is heap reserved, not heap in use.
		System.out.println("Parsing del File  ("+(tempTime-start)+" msec) "+"Mem: "+(((float)tempMem-initMem)/1E06)+"Mb");
		start = tempTime;
		initMem = tempMem;
		try{
			Device dev = new Device(mainFrame);
			dev.interpreta(root, new RootPanel(), null);
			panel = dev.getPanel();
			globalGroupList = dev.getGlobalGroupList();
			long finish = System.currentTimeMillis();
			System.out.println(" ("+(finish-start)+" msec) "+"Mem: "+(((float)Runtime.getRuntime().totalMemory()-initMem)/1E06)+"Mb");
		}catch (Exception e){
			System.err.println();
			System.out.println("ERROR! See StackTrace.txt for Details");
			System.err.println("----------ERRORE----------");
			System.err.println("Errore builderDescrXML "+e.getMessage());
			e.printStackTrace();
		}
		return panel;
	}
	
	Document getDocument(){
		Document doc = null;
		DocumentBuilder docBuilder;
		try { 
			DocumentBuilderFactory docBuilderFactory = 
			  DocumentBuilderFactory.newInstance(); 
			// The parser validates against the document's DTD; all failures are printed and leave
			// doc null.
			docBuilderFactory.setValidating(true);
			docBuilder = docBuilderFactory.newDocumentBuilder(); 
			doc = docBuilder.parse(new File(fileName));
			// normalize merges adjacent text nodes so each element's text reaches interpreta as
			// one node.
			doc.getDocumentElement().normalize(); 
		}
		catch (SAXParseException err) {
        	System.err.println ("** Parsing error" + ", line " 
             + err.getLineNumber () + ", uri " + err.getSystemId ());
        	System.err.println("   " + err.getMessage ());
        }catch (SAXException e) {
		 	// When the SAXException wraps another exception, the inner one's stack trace is the
		 	// one printed.
		 	Exception x = e.getException ();
        	((x == null) ? e : x).printStackTrace ();
        } catch (Throwable t) {
			System.err.println("Errore mentre faccio il parse   "+t.getMessage ());
		} 
        return doc;
	}
        
    /**
     * Always returns true; the new name takes effect on the next build call.
     */
    public boolean setFileName(String file){
    	fileName = file;
    	return true;
     }
     
     //Public methods that allow the central classes to retrieve GUI components
    public GroupListBuilder getGlobalGroupList(){
    	return globalGroupList;
    }
    
    public Vector getGlobalMessageList(){
    	return globalMessageList;
    }
    
    Vector getPanelList(){
    	return panelList;
    }
   	
//	----------------------------------------Implemented for SAX handling-----------------------------------------   
	
		public void startElement (String namespaceURI,
								String lName, // local name
								String qName, // qualified name
								Attributes attrs)
		throws SAXException {
		String eName = lName; 
		// The default SAX factory is not namespace-aware, so the local name arrives empty and the
		// qualified name is used.
		if ("".equals(eName)) eName = qName; 
		lastWasChar = false;
		currentValue = "";
		// These six container tags have no mapped class; endElement skips the same names, which
		// keeps objectStack pushes and pops matched.
		if (eName.equals("tableList")) return;
		if (eName.equals("codeTable")) return;
		if (eName.equals("element")) return;
		if (eName.equals("exeNumericRange")) return;
		if (eName.equals("integerRangeTable")) return;
		if (eName.equals("table")) return;
		// Any other element name missing from strMatrix makes classes.get return null, so the
		// lookup becomes "TelveRel.User.null" and the parse stops with "Class not Found".
		currentObject = createObject(eName);
		if (eName.equals("device")){
			device = (Device)currentObject;
		}
		childrenStack.push(currentObject);
		objectStack.push(currentObject);
		// Attributes are applied after the push, to the object just created.
		for(int i = 0; i < attrs.getLength(); i++){
			String aName = attrs.getLocalName(i);
			if ("".equals(aName)) aName = attrs.getQName(i);
			setAttribute(aName, attrs.getValue(i));
		} 
	}
	
	public void endElement(String namespaceURI, String sName, String qName) throws SAXException {
		lastWasChar = false;
		String eName = sName; 
		if ("".equals(eName)) {
			eName = qName; 
		}
		if (eName.equals("tableList")) return;
		if (eName.equals("codeTable")) return;
		if (eName.equals("element")) return;
		if (eName.equals("exeNumericRange")) return;
		if (eName.equals("integerRangeTable")) return;
		if (eName.equals("table")) return;
		// Pops the object of the element now closing, because the skipped names match those in
		// startElement.
		currentObject = objectStack.pop();
		((Base)(currentObject)).addChildren(childrenStack);
		((Base)(currentObject))._value = currentValue;
	}
	
	
	/**
	 * Text may arrive in several callbacks: the first replaces currentValue and later ones append,
	 * each piece trimmed. So "Max " then "value" yields "Maxvalue", while <label>Hi</label> yields
	 * "Hi".
	 */
	public void characters (char buf [], int offset, int len) throws SAXException {
		if(lastWasChar){
			String text = new String(buf, offset, len).trim();  
			currentValue = currentValue+text;
		}else{
			lastWasChar = true;
			currentValue = new String(buf, offset, len).trim();
		}
	}

	
	/**
	 * Returns the current object that is being created.
	 * @return Current Object  
	 */
	public Object getObject() {
		return currentObject;
	}
	
	/**
	 * Creates an object of type className.
	 *
	 * @param className   
	 * @return Object
	 */
	private Object createObject(String className) throws SAXException {
		Class javaClass = null;
		try {
			// If anything other than ClassNotFoundException is thrown here, javaClass stays null
			// and the next step reports it as "Problems creating".
			javaClass = Class.forName("TelveRel.User." + classes.get(className));
		} catch (ClassNotFoundException e) {
			throw new SAXException("Class not Found: " + className);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// Requires an accessible no-argument constructor on the mapped class.
			return javaClass.newInstance();
		} catch (Exception e) {
			throw new SAXException("Problems creating " + className);
		}
	} // end createObject
	
	/**
	 * Sets the field with the given name and value in the current object
	 *
	 * @param name
	 * @param value   
	 */
	private void setAttribute(String name, String value) throws SAXException {
		Class javaClass = currentObject.getClass();
		Field field = null;
		try {
			// The name "class" cannot be a Java field, so the attribute is stored in className.
			if (name.equals("class")) name="className";
			// getField finds only public fields, inherited ones included; an unknown attribute
			// throws here and ends the parse through the SAXException below.
			field = javaClass.getField(name);
			String type = field.getType().getName();
			if (type.compareTo("java.lang.String") == 0) {
				field.set(currentObject, value);
			} else if (type.compareTo("short") == 0) {
				field.setShort(currentObject, Short.parseShort(value));
			} else if (type.compareTo("boolean") == 0) {
				// Only exactly "true" sets true; "TRUE" or "yes" set false.
				if (value.compareTo("true") == 0) {
					field.setBoolean(currentObject, true);
				} else {
					field.setBoolean(currentObject, false);
				}
			} else if (type.compareTo("float") == 0) {
				field.setFloat(currentObject, Float.parseFloat(value));
			} else if (type.compareTo("char") == 0) {
				// Takes the first character; an empty value throws and becomes a SAXException.
				field.setChar(currentObject, value.charAt(0));
			}else if (type.compareTo("java.lang.Integer") == 0) {
				// Field types not listed, such as int or double, are skipped with no assignment
				// and no error.
				field.set(currentObject, new Integer(value));
			}
		} catch (Exception e) {
			throw new SAXException("Error parsing the field " + name + " in class " + currentObject.getClass());
		} // end catch
	} // end setAttribute
	
	/**
	 * Uses SAX to parse the GUI Description File
	 * Signals listeners parsing completion and GUI creation completion
	 * 
	 * @return the built panel
	 */
	public MainPanel buildSAXDescrXML(){
		try {
			long timeStart = System.currentTimeMillis();
			long memoryStart = Runtime.getRuntime().totalMemory();
            // Use an instance of ourselves as the SAX event handler
            DefaultHandler handler = this;
               
            // Use the default (non-validating)parser
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser = factory.newSAXParser();
            saxParser.parse( new File(fileName), handler);
            long timeEnd = System.currentTimeMillis();
            long memoryEnd = Runtime.getRuntime().totalMemory();
            System.out.println("Done! time = "+(timeEnd-timeStart)+" Mem:"+((memoryEnd-memoryStart)/1E06)+"Mb");
            // Listeners receive the parse time before the GUI is built.
            fireParsingXMLGUIDescriptionComplete(timeEnd - timeStart);
            try{
				System.out.print("building...");
    			// runSAX is given a fresh RootPanel and a cleared group list, so it builds on a
    			// new root.
    			device.panel = new RootPanel();
    			Base.mainFrame = mainFrame;
    			device.groupList = null;
				device.runSAX();
				// Creation time is measured from timeEnd, so it covers only the build step and not
				// parsing.
				fireGUICreationComplete(System.currentTimeMillis() - timeEnd);	
    			panel = device.panel;
				globalGroupList = device.getGlobalGroupList();
				globalMessageList = device.getGlobalMessageList();
				panel.setGroupListBuilder(device.getGlobalGroupList());
    		}catch (Exception ex){
    			ex.printStackTrace();
    		}
            System.out.println("Done! time = "+(System.currentTimeMillis()-timeEnd)+" Mem:"+((Runtime.getRuntime().totalMemory()-memoryEnd)/1E06)+"Mb");
		} // end try
		catch (SAXParseException err) {
        	System.err.println ("** Parsing error" + ", line " 
             + err.getLineNumber () + ", uri " + err.getSystemId ());
        	System.err.println("   " + err.getMessage ());
        }catch (SAXException e) {
		 	Exception x = e.getException ();
        	((x == null) ? e : x).printStackTrace ();
        } catch (Throwable t) {
			System.err.println("Errore mentre faccio il parse   "+t.getMessage ());
		} // end catch
        // Returns null if the first build fails before panel is set, or the previous build's panel
        // on later failures.
        return panel;
	} // end buildSAXDescrXML

	/**
	 * The listener type is loaded once and cached in the static field for registration.
	 */
	public void addGUIBuilderListener(GUIBuilderListener l) {
		listenerList.add((guiBuilderListenerClass == null) ? (guiBuilderListenerClass = loadClass("TelveRel.User.GUIBuilderListener")) : guiBuilderListenerClass, l);
	}

	public void removeGUIBuilderListener(GUIBuilderListener l) {
		listenerList.remove((guiBuilderListenerClass == null) ? (guiBuilderListenerClass = loadClass("TelveRel.User.GUIBuilderListener")) : guiBuilderListenerClass, l);
	}
	/**
	 * getListenerList holds pairs (class, listener); i starts at the last pair and steps back by
	 * two, and i+1 is the listener. With two listeners the array length is 4, so i is 2, then 0.
	 * Each listener gets its own Vector holding one 2x2 table: a header row and a row with the
	 * milliseconds.
	 */
	protected void fireParsingXMLGUIDescriptionComplete(long timeParsing){
		// Guaranteed to return a non-null array
	    Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			Vector xmlGUIParsingInfo = new Vector();
			String[][] parsingTimeInfo = {{"GUI description parse", "Parse duration"},{" ",String.valueOf(timeParsing)+" (ms)"}};
 	        xmlGUIParsingInfo.add(parsingTimeInfo);
			((GUIBuilderListener)listeners[i+1]).parsingXMLGUIDescriptionComplete(new EventObject(xmlGUIParsingInfo));
		}
	}
	
	/**
	 * Same pair walk as the parse event, reporting the runSAX duration instead.
	 */
	protected void fireGUICreationComplete(long timeGUICreation){
		// Guaranteed to return a non-null array
	    Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			Vector guiCreationInfo = new Vector();
			String[][] creationTimeInfo = {{"GUI Creation", "Creation duration"},{" ",String.valueOf(timeGUICreation)+" (ms)"}};
 	        guiCreationInfo.add(creationTimeInfo);
			((GUIBuilderListener)listeners[i+1]).guiCreationComplete(new EventObject(guiCreationInfo));
		}
	}
	// ------------------------------END Implemented for SAX handling---------------------------------------
	static Class loadClass(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}

} // end XMLGUIBuilder class
