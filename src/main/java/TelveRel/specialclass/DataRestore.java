/*
 * Loads a saved XML configuration into the device on a worker thread, behind the progress dialog
 * held by FileWorker. specialWork parses the file, then passes itself as a visitor to the group
 * list builder. The list visit checks the device name and release and indexes the file's groups in
 * grHash; each group visit indexes that group's parameters in paramHash; each parameter visit
 * copies the stored value into its builder. On full or forward compatibility the filled builder
 * tree is sent to the device, and for an older file the user may then list the parameters the file
 * lacked.
 */
package TelveRel.specialclass;

import TelveRel.DeviceService.Data;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.User.GroupBuilder;
import TelveRel.User.GroupListBuilder;
import TelveRel.User.ParameterBuilder;
import TelveRel.User.Visitor;
import TelveRel.User.listener.CommandListener;
import TelveRel.User.listener.EventListener;

import java.awt.Toolkit;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DataRestore extends FileWorker implements Visitor
{

  /**
   * Icon for the yes/no question asked before loading a file from an older release, loaded from a
   * resource next to this class.
   */
  ImageIcon warningIcon = new ImageIcon(  Toolkit.getDefaultToolkit().createImage( getClass().getResource("warning.gif") ) );

  /**
   * The order of these codes matters: specialWork treats any result up to FORWARD_COMPATIBILITY as
   * loadable and every higher code as a refusal.
   */
  public static final int FULL_COMPATIBILITY=0;
  public static final int FORWARD_COMPATIBILITY=1;
  public static final  int NO_XML_COMPATIBILITY=2;
  public static final int NO_DEVICE_COMPATIBILITY=3;
  public static final int INVALID_XML_FILE=4;

  /**
   * Holds one of the five codes above. It is set by a parse failure or by visit(GroupListBuilder)
   * and read through getResult, and it starts at 0, which is FULL_COMPATIBILITY.
   */
  private int result;

  GroupListBuilder groupListBuilder;
  CommandListener commandListener;
  EventListener listener;

  Document doc;

  Element elementGroupList;
  Element elementGroup;
  Element elementParam;

  /**
   * Maps a group name to the file's group element; the list visit fills it and each group visit
   * reads it.
   */
  Hashtable grHash = new Hashtable();
  /**
   * Maps a parameter name to its element, collected over all matched groups and never cleared, so
   * a name found in two groups maps to the one indexed last.
   */
  Hashtable paramHash = new Hashtable();

  /**
   * Collects the contexts of device groups and the names of device parameters that have no entry
   * in the file; only the parameter names are shown to the user.
   */
  Vector nonMatchingGroups = new Vector();
  Vector nonMatchingParameters = new Vector();

  /**
   * Starts at the JVM working directory; nothing in this class changes it.
   */
  public static String currentRestoreDirectory = System.getProperty("user.dir");

  /**
   * Records whether the user agreed to load a file from an older release.
   */
  boolean acceptedForwardCompatibility=false;

  public DataRestore(GroupListBuilder groupListBuilder,File selectedFile,FileWorkerDialog dialog)
  {
    super(dialog,selectedFile);
    this.groupListBuilder=groupListBuilder;
    commandListener=new CommandListener();
    listener= new EventListener();
  }

  public void specialWork()
  {
    // With no file there is nothing to load: the progress message is set to done, and run() then
    // closes the dialog.
    if (selectedFile==null)
    {
      String str="File not selected";
      Data data=new Data();
      data.setMessageState("Done");
      listener.update(null,data);
      return;
    }

    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
    docBuilderFactory.setValidating(true);

    // external entities are not resolved while reading the configuration file
    try
    {
      docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (ParserConfigurationException pce)
    {
      // parser without these features: keep its defaults
    }

    try
    {
      DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
      // Any failure here, including an unreadable file or malformed XML, ends the load with
      // INVALID_XML_FILE before the visitor runs, so no builder is touched.
      doc = docBuilder.parse (selectedFile);

    } catch (Exception t)
    {
      Data data=new Data();
      data.setMessageState("ERROR: Error while loading XML file. Maybe file corrupted.");
      listener.update(null,data);
      result=INVALID_XML_FILE;
      disposeDialog();
      JOptionPane.showMessageDialog(owner,"The file selected is not a configuration file supported by TelveRel", "Visual Setup", JOptionPane.ERROR_MESSAGE, errorIcon);
      return;
    }

    // Visiting sets result and, for a loadable file, writes the file's values into the builders;
    // the device is contacted only when the builder tree is sent below.
    groupListBuilder.accept(this);
    // Codes 0 and 1 are loadable; codes 2 to 4 are not.
    if (result<=FORWARD_COMPATIBILITY)
    {
      if (result==FORWARD_COMPATIBILITY)
      {
        String warningMessage="You are trying to load a configuration file created with an older software release.\n";
        warningMessage+="The file is compatible with the connected reader but some parameters may not\n";
        warningMessage+="be supported.\n";
        warningMessage+="\n";
        warningMessage+="Restore configuration ? \n";
        // Any answer other than yes, including closing the window, cancels before anything is sent
        // to the device.
        int risp=JOptionPane.showOptionDialog(owner, warningMessage, "TelveRel", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,warningIcon,null,null);
        if (risp!=JOptionPane.YES_OPTION)
        {
          acceptedForwardCompatibility=false;
          disposeDialog();
          return;
        }
        else
           acceptedForwardCompatibility=true;
      }

      // The builders, which now hold the file's values, are turned into a group list and sent to
      // the device; a reply whose name starts with ERROR counts as a failure.
      GUIMessage mess= commandListener.sendFracturedSaveMessage(groupListBuilder.create());
      if (mess.getName().startsWith("ERROR") )
      {
        Data data=new Data();
        data.setMessageState("ERROR: Problem while restoring configuration");
        listener.update(null,data);

        disposeDialog();
        String errorMessage= "An error has occurred while while configuring\n";
        errorMessage+="the parameters from file.";
        JOptionPane.showMessageDialog(owner,errorMessage,"Visual Setup",JOptionPane.ERROR_MESSAGE,errorIcon );
        return;
      }
      String str="Done";
      Data data=new Data();
      data.setMessageState(str);
      listener.update(null,data);

      switch(result)
      {
        case FULL_COMPATIBILITY:
          disposeDialog();
          break;

        case FORWARD_COMPATIBILITY:
          // The progress dialog closes, and if the older file lacked some device parameters the
          // user may view them.
          manageForwardCompatibility();
          break;

        default:
          disposeDialog();
      }
    }else
      switch(result)
      {
        // The file's release is newer than the device's.
        case NO_XML_COMPATIBILITY:
         {
           disposeDialog();
           String message=" It  is  not  possible  to  load  this configuration file,\n";
           message+=" since  the  software  supported   by  the  reader   is\n";
           message+=" older  than the software version this file belongs to.\n";
           JOptionPane.showMessageDialog(owner,message,"TelveRel",JOptionPane.ERROR_MESSAGE,errorIcon);
           break;
         }

        case NO_DEVICE_COMPATIBILITY:
          disposeDialog();
          JOptionPane.showMessageDialog(owner,"The configuration file is not compatible with the reader connected to TelveRel.","TelveRel",JOptionPane.ERROR_MESSAGE,errorIcon);
          break;

        // Reached with INVALID_XML_FILE from the list visit, which has already shown its own
        // message.
        default:
          disposeDialog();
      }
  }


  /**
   * Runs after a forward-compatible load has been sent and only reports, offering the list of
   * nonMatchingParameters when it holds at least one name. The owner must be a JFrame for the
   * report dialog to be built.
   */
  private void manageForwardCompatibility()
  {
    disposeDialog();
    if (nonMatchingParameters.size()>0)
    {
      ImageIcon warningIcon = new ImageIcon(  Toolkit.getDefaultToolkit().createImage( getClass().getResource("reader_and_document_2.gif") ) );
      String message="TelveRel was unable to find some device parameters\n";
      message+="in the selected file.\n";
      message+="Would you like to view a list of these parameters ? \n";
      String[] options={"Yes","No"};
      // With an options array the return value is the index of the chosen button, so 0 means Yes;
      // closing the window gives a negative value and skips the report.
      int risp=JOptionPane.showOptionDialog(owner, message, "Visual Setup", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE,warningIcon,options,options[0]);
      if (risp==0)
      {
        RestoreReportDialog dlg = new RestoreReportDialog((JFrame)owner,nonMatchingParameters,selectedFile.getAbsolutePath());

        dlg.setSize(390,420);
        dlg.setTitle("Visual Setup");
        centerOnOwner(dlg);

        // Because the dialog is modal, show blocks here until the report is closed, and the dialog
        // is disposed right after.
        dlg.setModal(true);

        dlg.show();
        dlg.dispose();
      }
    }
  }

  /**
   * Must run before the group visits, because they only find what this visit puts in grHash. It
   * sets result by comparing the root element's name and releaseSW attributes with the connected
   * device's, then indexes the groups of a loadable file.
   */
  public void visit(GroupListBuilder groupList)
  {

    Node elem = doc.getDocumentElement();
    NodeList list = elem.getChildNodes();
    NamedNodeMap attributes = elem.getAttributes();

    boolean analyzaThisFile = true;
    String name = "";
    String releaseSW = "";
    try {
      // getNamedItem gives null for a missing attribute, so a root without name or releaseSW ends
      // in the catch below and the file counts as invalid.
      name = ((Node)attributes.getNamedItem("name")).getNodeValue().trim();
      releaseSW = ((Node) attributes.getNamedItem("releaseSW")).getNodeValue().trim();
    }
    catch (Exception ex)
    {analyzaThisFile = false;}

    if (analyzaThisFile)
    {
      System.out.println("file SW :" +releaseSW);
      System.out.println("device SW :" +groupList.getReleaseSW().trim());

      // Releases are compared part by part, e.g. file "1.2" against device "1.5" gives
      // FORWARD_COMPATIBILITY, and file "1.10" is newer than device "1.9". A release that is not
      // numeric throws NumberFormatException out of this visit.
      int releaseCompared=compareReleases(releaseSW, groupList.getReleaseSW().trim());

      // A different device name refuses the file whatever its release.
      if (!groupList.getName().equals(name))
         result=NO_DEVICE_COMPATIBILITY;
      else
      {
        if (releaseCompared==0)
           result=FULL_COMPATIBILITY;
        else
          if (releaseCompared<0)
            result=FORWARD_COMPATIBILITY;
          else
            result=NO_XML_COMPATIBILITY;
      }
    }
    else
    {
      // The message is shown here, so specialWork only closes the dialog in this case.
      result=INVALID_XML_FILE;
      disposeDialog();
      JOptionPane.showMessageDialog(owner,"The selected file is not a valid XML file","Visual Setup",JOptionPane.ERROR_MESSAGE,errorIcon );
    }
    if (result<=FORWARD_COMPATIBILITY)
    {
      // Only child nodes named group are indexed, so whitespace text and other elements are
      // skipped; a group without a name attribute throws out of the visit. For example, a child
      // <group name="G1"> is stored under G1.
      for (int i=0; i< list.getLength(); i++)
      {
        Node node = (Node)list.item(i);
        String nodeName = node.getNodeName();
        if (nodeName.equals("group"))
        {
          NamedNodeMap attributesNode = node.getAttributes();
          String nameNode = ((Node) attributesNode.getNamedItem("name")).getNodeValue();
          grHash.put(nameNode, list.item(i));
        }
      }
    }
  }

  /**
   * Looks up the device group by name. When it is found, the file's context attribute replaces the
   * group's context and the group's parameter elements are added to paramHash for the parameter
   * visits.
   */
  public void visit(GroupBuilder group)
  {
    Node elem = (Element) grHash.get(group.getName());
    if (elem!=null)
    {
      NamedNodeMap attributes = elem.getAttributes();
      String context = ((Node) attributes.getNamedItem("context")).getNodeValue();
      group.setContext(context);
      NodeList list = elem.getChildNodes();
      for (int i=0; i< list.getLength(); i++)
      {
        Node node = (Node)list.item(i);
        String nodeName = node.getNodeName();
        if (nodeName.equals("parameter"))
        {
          NamedNodeMap paramAttributes = list.item(i).getAttributes();
          String name = ((Node) paramAttributes.getNamedItem("name")).getNodeValue();

          //creo un hashtable dei parametri  nome-valore
          paramHash.put(name, list.item(i));
        }
      }
    }
    else
       nonMatchingGroups.add(group.getContext());
  }

  /**
   * Copies the file's value attribute into the matching parameter builder and refreshes it; a
   * parameter missing from the file keeps its current value and its name goes to the report list.
   */
  public void visit(ParameterBuilder param)
  {
    Node elem = (Node) paramHash.get(param.getName());
    if (elem!=null)
    {
     NamedNodeMap attributes = elem.getAttributes();
     String value = ((Node) attributes.getNamedItem("value")).getNodeValue();

     //otteniamo il valore di param dalla root
     param.setXMLValue(value);
     param.refresh();
    }
    else
       nonMatchingParameters.add(param.getName());
  }

  public int getResult()
  {
    return result;
  }

  /**
   * Compares two dotted releases by their numeric parts, a missing part counting as 0: negative
   * when a is older than b, 0 when equal, positive when newer.
   */
  static int compareReleases(String a, String b)
  {
    // The dot is escaped because split takes a regular expression. For example, "1.3.1" against
    // "1.3" loops three times: the first two parts are equal and the third compares 1 with 0,
    // giving 1.
    String[] partsA = a.split("\\.");
    String[] partsB = b.split("\\.");
    for (int i = 0; i < Math.max(partsA.length, partsB.length); i++)
    {
      int partA = i < partsA.length ? Integer.parseInt(partsA[i]) : 0;
      int partB = i < partsB.length ? Integer.parseInt(partsB[i]) : 0;
      if (partA != partB)
        return partA < partB ? -1 : 1;
    }
    return 0;
  }
}
