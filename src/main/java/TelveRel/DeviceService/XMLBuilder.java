package TelveRel.DeviceService;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Device side twin of User.XMLGUIBuilder: reads the device description with SAX into the El*
 * elements, then builds the tables, parameters, commands and messages into the lists it was given.
 * Tags that only the GUI uses are skipped.
 */
class XMLBuilder extends DefaultHandler {

    String fileName = "NEWConfigGUI.xml";
    Vector theListTable;
    ParameterGlobalList theListParameter;
    CommandGlobalList theListCommand;
    MessageGlobalList theListMessage;

    /**
     * Tag name to element class in this package. Tags not listed create nothing, and their
     * attributes are dropped; their text still reaches currentValue.
     */
    Hashtable classes = new Hashtable();
    Object strMatrix[][] = { {"tableList", "ElTableList"},
                             {"codeTable", "ElCodeTable"},
                             {"table", "ElTable"},
                             {"element", "ElElement"},
                             {"integerRangeTable", "ElIntegerRangeTable"},
                             {"exeNumericRange", "ElExeNumericRange"},
                             {"parameters", "ElParameters"},
                             {"parameter", "ElParameter"},
                             {"multiParameter", "ElMultiParameter"},
                             {"singleParameter", "ElSingleParameter"},
                             {"messages", "ElMessages"},
                             {"message", "ElMessage"}
                           };
    /**
     * SAX may split one text node over several characters calls. lastWasChar joins the pieces, and
     * every start or end tag begins a new run.
     */
    private String currentValue = "";
    private boolean lastWasChar = false;
    /**
     * Holds every element made and not yet taken by a parent's addChildren. After the parse, what
     * remains are the top elements that buildDescrXML walks.
     */
    private Stack childrenStack = new Stack();
    private Stack objectStack = new Stack();

    XMLBuilder(Vector tables, ParameterGlobalList parameters, CommandGlobalList commands,
               MessageGlobalList messages) {
        for (int i = 0; i < strMatrix.length; i++)
            classes.put(strMatrix[i][0], strMatrix[i][1]);
        theListTable = tables;
        theListParameter = parameters;
        theListCommand = commands;
        theListMessage = messages;
    }

    public boolean setFileName(String file) {
        fileName = file;
        return true;
    }

    /**
     * Parses the file and builds: the tables first, since the others look them up, then each
     * parameter and multiParameter, then the messages. A file with no parameters element holds no
     * device description, and fails.
     */
    public void buildDescrXML() throws Exception {
        // The elements build through these statics of Base, so they are set before any build.
        // theCodeTable is new on each call, so codes from an earlier file are not kept.
        Base.theListTable = theListTable;
        Base.theListParameter = theListParameter;
        Base.theListCommand = theListCommand;
        Base.theListMessage = theListMessage;
        Base.theCodeTable = new Hashtable();
        // Clearing the stacks lets the same builder parse a second file.
        childrenStack.clear();
        objectStack.clear();
        SAXParserFactory.newInstance().newSAXParser().parse(new File(fileName), this);
        // What is left on the stack are the top elements, in document order.
        for (int i = 0; i < childrenStack.size(); i++)
            if (childrenStack.get(i) instanceof ElTableList)
                ((Base) childrenStack.get(i)).build();
        boolean described = false;
        for (int i = 0; i < childrenStack.size(); i++) {
            Base b = (Base) childrenStack.get(i);
            if (b instanceof ElParameters) {
                described = true;
                // Each child of parameters is built, not the ElParameters element itself.
                for (int j = 0; j < b.children.size(); j++)
                    ((Base) b.children.get(j)).build();
            }
        }
        if (!described)
            throw new Exception(fileName + " holds no device description");
        for (int i = 0; i < childrenStack.size(); i++)
            if (childrenStack.get(i) instanceof ElMessages)
                ((Base) childrenStack.get(i)).build();
    }

    public void startElement(String namespaceURI, String lName, String qName, Attributes attrs)
        throws SAXException {
        // lName is empty when the parser is not namespace aware, which is the factory's default,
        // so qName is used instead.
        String eName = "".equals(lName) ? qName : lName;
        lastWasChar = false;
        currentValue = "";
        if (!classes.containsKey(eName))
            return;
        Base element;
        try {
            // The class needs a public no-argument constructor. Any failure aborts the whole
            // parse.
            element = (Base) Class.forName("TelveRel.DeviceService." + classes.get(eName)).newInstance();
        }
        catch (Exception e) {
            throw new SAXException("Problems creating " + eName);
        }
        childrenStack.push(element);
        objectStack.push(element);
        for (int i = 0; i < attrs.getLength(); i++) {
            String aName = attrs.getLocalName(i);
            if ("".equals(aName))
                aName = attrs.getQName(i);
            setAttribute(element, aName, attrs.getValue(i));
        }
    }

    public void endElement(String namespaceURI, String sName, String qName) throws SAXException {
        String eName = "".equals(sName) ? qName : sName;
        lastWasChar = false;
        if (!classes.containsKey(eName))
            return;
        // Unlisted tags push nothing at start and pop nothing at end, so this pop matches the
        // start of the same tag.
        Base element = (Base) objectStack.pop();
        element.addChildren(childrenStack);
        // _value is the last text run before the end tag. Text before a child's tag is replaced by
        // what follows it.
        element._value = currentValue;
    }

    public void characters(char buf[], int offset, int len) throws SAXException {
        // Each piece is trimmed. "A B" delivered as "A " and "B" becomes "AB".
        String text = new String(buf, offset, len).trim();
        currentValue = lastWasChar ? currentValue + text : text;
        lastWasChar = true;
    }

    /**
     * Writes an attribute into the public field of the same name. Attributes that only the GUI
     * reads, and a value the device side cannot hold (a text value of a string parameter), are
     * left out.
     */
    private void setAttribute(Base element, String name, String value) {
        try {
            // Only public fields, inherited ones included. A missing field leaves the attribute
            // unused.
            Field field = element.getClass().getField(name);
            Class type = field.getType();
            if (type == String.class)
                field.set(element, value);
            else if (type == Integer.class)
                field.set(element, Integer.valueOf(value));
            else if (type == boolean.class)
                field.setBoolean(element, value.equals("true"));
        }
        catch (NoSuchFieldException e) {
        }
        catch (NumberFormatException e) {
        }
        catch (IllegalAccessException e) {
        }
    }
}
