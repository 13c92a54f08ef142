/*
 * Saves the connected device's current configuration to an XML file on a worker thread.
 * specialWork asks the device for its settings, loads the reply into the group list builder, and
 * visits it with itself to build a groupList root with group children and parameter grandchildren.
 * The document is written only when that whole build succeeds, with the element and attribute
 * names DataRestore reads back.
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

import java.io.File;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DataSave extends FileWorker implements Visitor
{

  GroupListBuilder groupListBuilder;
  EventListener listener;

  Document doc;

  Element elementGroupList;
  Element elementGroup;
  Element elementParam;

  /**
   * Starts at the JVM working directory; this class does not change it.
   */
  public static String currentSaveDirectory = System.getProperty("user.dir");

  public DataSave(GroupListBuilder groupListBuilder,File selectedFile,FileWorkerDialog dialog)
  {
    super(dialog,selectedFile);
    this.groupListBuilder=groupListBuilder;
    listener= new EventListener();
  }


  public void specialWork()
  {
    System.out.print("Save Configuration...");
    // With no file the run ends at once and reports done.
    if (selectedFile==null)
    {
      Data data=new Data();
      data.setMessageState("Done");
      listener.update(null,data);
      return;
    }

    String str;
    str="Read configuration setting and save to disk";
    System.out.println(str);
    Data data=new Data();
    data.setMessageState(str);
    listener.update(null,data);
    System.out.println("ok!");


    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
    docBuilderFactory.setValidating(true);

    try
    {
      DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
      doc = docBuilder.newDocument();

      // The settings come from the device rather than from the builders, so the file holds what
      // the device reports; a reply whose name starts with ERROR ends the save before anything is
      // written.
      GUIMessage mess= new CommandListener().sendReadMessage(groupListBuilder.create());
      if (mess.getName().startsWith("ERROR") )
      {
        data=new Data();
        data.setMessageState("ERROR: Problem while sending request for device setting");
        listener.update(null,data);
        return;
      }

      // The builder tree is replaced with the device's reply so that the visit below walks the
      // values just read.
      groupListBuilder.setBuilder(mess.getGroupList());

      groupListBuilder.accept(this);
    }
    catch (Throwable t)
    {
      System.out.println("Errore mentre faccio il parse   "+ t.getMessage());
      data=new Data();
      data.setMessageState("ERROR: Problem while try to generate XML device setting.");
      listener.update(null,data);
      t.printStackTrace();
      // A partly built document is not written over the file.
      return;
    }

    try
    {
      data=new Data();
      data.setMessageState("Writing data to disk. Waiting...");
      listener.update(null,data);
      // The whole document is written, with its XML declaration, in the format DataRestore reads.
      // With no document element the write fails as a disk error.
      if (doc.getDocumentElement() == null)
        throw new Exception("No device setting");
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.transform(new DOMSource(doc), new StreamResult(selectedFile));
    }
    catch (Exception ex)
    {
      data=new Data();
      data.setMessageState("ERROR: Problem while writing to disk. Maybe disk full or not ready");
      listener.update(null,data);
      return;
    }
    str="Done";
    System.out.println(str);
    data=new Data();
    data.setMessageState(str);
    listener.update(null,data);
  }

  /**
   * Each visit appends to the element made by the visit above it, so the list must be visited
   * before its groups and each group before its parameters; a parameter is attached to whichever
   * group was visited last.
   */
  public void visit(GroupListBuilder groupList)
  {
    elementGroupList = doc.createElement("groupList");

    elementGroupList.setAttribute("name", groupList.getName());
    elementGroupList.setAttribute("releaseSW", groupList.getReleaseSW());
    elementGroupList.setAttribute("date", groupList.getDate());
    // savedate is the moment of saving in Date.toString form, kept apart from the date the builder
    // reports; DataRestore reads neither.
    elementGroupList.setAttribute("savedate", (new Date(System.currentTimeMillis())).toString());

    doc.appendChild(elementGroupList);
  }

  public void visit(GroupBuilder group)
  {
    elementGroup = doc.createElement("group");

    elementGroup.setAttribute("name", group.getName());
    elementGroup.setAttribute("context", group.getContext());

    elementGroupList.appendChild(elementGroup);
  }

  public void visit(ParameterBuilder param)
  {
    elementParam = doc.createElement("parameter");

    elementParam.setAttribute("name", param.getName());
    // The value is stored in string form, and the restore side passes that string back through
    // setXMLValue.
    elementParam.setAttribute("value", param.getXMLValue().toString());

    elementGroup.appendChild(elementParam);
  }

}
