/*
 * Builds the top-level device node of the GUI description, in one of two ways. run() registers a
 * handler object for each known element name in ht, copies the name, releaseSW and date attributes
 * of the DOM node into globalGroupList, and then parses the node's children. runSAX() parses the
 * XML string returned by Listener.getDeviceIdentification(). Its DeviceHandler writes each
 * attribute into the public field of this Device with the same name. runSAX() then copies those
 * fields into globalGroupList and runs every child with this device's panel and groupList.
 */
package TelveRel.User;

import TelveRel.User.listener.Listener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.NamedNodeMap;
import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

class Device extends Base {

 /**
  * These public fields are filled by DeviceHandler through reflection, matched by attribute name;
  * getField only finds public fields, so they must stay public.
  */
 public String releaseHW=null;
 public String releaseSW=null;
 public String sw_release=null;
 public String date=null;
 public String duplex=null;

 public Device(MainForm mainFrame){
  super(mainFrame);
 }

 public Device(){
 }

 public void run() throws Exception{

  // Pairs of element name and handler instance, put into ht one pair at a time by the loop below.
  Object[][] entries =new Object[][]{
       {"parameters", new Parameters()},
       {"parameter", new Parameter()},
       {"multiParameter", new MultiParameter()},
       {"singleParameter", new SingleParameter()},
       {"messages", new Messages()},
       {"message", new Message()},
       {"rootPage", new RootPage()},
       {"label", new Label()},
       {"page", new Page()},
       {"field", new TagField()},
       {"customPage", new CustomPage()},
       {"pageMessage", new PageMessage()}
  };

  for (int i=0;i<entries.length;i++)
   ht.put(
       entries[i][0],
       entries[i][1]
   );

  NamedNodeMap attributes=node.getAttributes();

  // If an attribute is absent, getNamedItem returns null and getNodeValue throws; the error is
  // logged and rethrown, so children are never parsed.
  try{
   globalGroupList.setName(name = attributes.getNamedItem("name" ).getNodeValue());
   globalGroupList.setReleaseSW(attributes.getNamedItem("releaseSW" ).getNodeValue());
   globalGroupList.setDate(attributes.getNamedItem("date" ).getNodeValue());
     }catch (Exception ex){
    log.add("Error Device() problemi MENTRE CERCO " + name);
    throw ex;
   }

  parserChild(node,panel,groupList);
 }

 //SAX
 public void runSAX() throws Exception{

  Base son;


  // This call prints any parsing error instead of throwing it, so on failure the fields below can
  // still be null.
  parseDeviceIdentification();

  globalGroupList.setName(name);
  globalGroupList.setReleaseSW(releaseSW);

  // sw_release wins over releaseSW when both are present: releaseSW="1.0" and sw_release="2.0"
  // leave "2.0" set.
  if( sw_release!=null )
   globalGroupList.setReleaseSW(sw_release);

  globalGroupList.setDate(date);

  int est=children.size();

  // Children run in list order, and each one gets this device's panel and groupList before its
  // runSAX.
  for(int i1=0;i1<est;i1++){
   son=(Base)children.get(i1);
   son.panel=panel;
   son.groupList=groupList;
   son.runSAX();
  }
 }

 void parseDeviceIdentification() {

  try {
   SAXParserFactory factory=SAXParserFactory.newInstance();
   // niente entita' esterne nell'XML ricevuto dal dispositivo
   factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
   factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
   SAXParser parser=factory.newSAXParser();
   String deviceIdentification=new Listener().getDeviceIdentification();

   ByteArrayOutputStream out=new ByteArrayOutputStream();

   // Each char is written as one byte (the low 8 bits of its code), so the parser reads one byte
   // per character.
   char[] outBuf=deviceIdentification.toCharArray();
   for(int i=0;i<outBuf.length;i++)
    out.write( outBuf[i] );

   // Parsing only happens when the text starts exactly with "<device"; a leading space or an XML
   // declaration skips it and leaves the fields unchanged.
   if ( deviceIdentification.startsWith("<device") )
          parser.parse(new ByteArrayInputStream(out.toByteArray()),
                       new DeviceHandler(this, this));

  } catch (SAXParseException err) {
   System.err.println("** Parsing error" + ", line "
                      + err.getLineNumber() + ", uri " +
                      err.getSystemId());
   System.err.println("   " + err.getMessage());

  } catch (SAXException e) {
   // A SAXException can wrap another exception; the wrapped one is printed when present.
   Exception x = e.getException();
   ((x == null) ? e : x).printStackTrace();

  } catch (Throwable t) {
   System.err.println("Errore mentre faccio il parse   "+t.getMessage());
  }

 }

 //-------- Device Handler ------------//
 static class DeviceHandler extends HandlerBase {

   Object _out=null;
   private final Device device;

   public DeviceHandler(Device device, Object obj){
    this.device = device;
     _out=obj;
   }

   /**
    * This runs for every element, nested ones included, and all attributes go to the same object,
    * so a later element overwrites a same-named field.
    */
   public void startElement(String name,AttributeList attr)
                  throws SAXException{
     for(int i=0;i<attr.getLength();i++)
       setAttribute(attr.getName(i),attr.getValue(i));
   }

   /**
    * An attribute with no matching public field makes getField throw, which ends the parse. A
    * value that cannot be converted does the same: an empty value for a char field, or "abc" for a
    * float field. Only an exact "true" sets a boolean field to true. A field whose type is not in
    * the list, such as int, is left as it is.
    */
   private void setAttribute(String name,String value)
       throws SAXException{

     Class javaClass=_out.getClass();
     Field field = null;
     try {
       field=javaClass.getField(name);

       String type=field.getType().getName();

       if(type.compareTo("java.lang.String")==0)
         field.set(_out,value);
       else if(type.compareTo("short")==0)
         field.setShort(_out,Short.parseShort(value));
       else if(type.compareTo("boolean")==0){
         if(value.compareTo("true")==0)
           field.setBoolean(_out,true);
         else
           field.setBoolean(_out,false);
       }else if(type.compareTo("float")==0)
         field.setFloat(_out,Float.parseFloat(value));
       else if(type.compareTo("char")==0)
         field.setChar(_out,value.charAt(0));
       else if(type.compareTo("java.lang.Integer")==0)
         field.set(_out,new Integer(value));

     } catch (Exception e) {
       throw new SAXException("Error parsing the field "+name+
                              " in class "+_out.getClass());
     }
   }

  }



}
