/*
 * Builder for one named group of ParameterBuilders. create turns each builder into a parameter of
 * a new GUIGroup, or yields null when the group is disabled. setBuilder copies values from an
 * existing GUIGroup back into the builders. accept lets a Visitor see the group, then each
 * parameter in list order.
 */
package TelveRel.User;

import TelveRel.DeviceService.DeviceMessages.GUIGroup;
import TelveRel.DeviceService.DeviceMessages.GUIParameter;

import java.util.Vector;

public class GroupBuilder extends Builder
{
  boolean enable = true;
  boolean toPrint = false;
  String context = "uknonwnGroup";
  String protection;
  String nameGUIGroup;
  Vector pList;
  public GroupBuilder(String nameGUIGroup, Vector pList)
  {
    this.nameGUIGroup = nameGUIGroup;
    this.pList = pList;
  }

  public GroupBuilder(String nameGUIGroup)
  {
    this.nameGUIGroup = nameGUIGroup;
    this.pList = new Vector();
  }

  /**
   * Tags the parameter with this group's name before storing it.
   */
  public void add(ParameterBuilder elem)
  {
    elem.setGroupName(nameGUIGroup);
    pList.add(elem);
  }


  public GUIGroup create()
  {
    // Disabled groups produce null; GroupListBuilder.create checks isEnable before calling this.
    if(!enable) return null;
    GUIGroup gr = new GUIGroup(nameGUIGroup);
    for(int i=0;i<pList.size();i++)
      gr.add(((ParameterBuilder)pList.elementAt(i)).create());
    return gr;
  }

  public boolean isEnable()
  {
    return enable;
  }

  public void setEnable(boolean value)
  {
    enable = value;
  }


  public String getName()
  {
    return nameGUIGroup;
  }

  public void setBuilder(GUIGroup gr)
  {
   Vector GUIlista = gr.getListParameter();
   // Values are matched by position: builder i takes parameter i's value. A missing or mismatched
   // parameter is logged with the builder's name, and the loop moves on.
   for(int i=0; i<pList.size();i++)
   {
     try
     {
        ((ParameterBuilder)pList.get(i)).setValue( ((GUIParameter)GUIlista.get(i)).getValue());
     }
     catch(Exception ex)
     {
        System.out.println("GroupBuilder "+ (((ParameterBuilder)pList.get(i)).getName()));
        ex.printStackTrace();
     }
   }
  }
  public String getContext()
  {
    return context;
  }
  
  public void setContext(String context)
  {
    this.context = context;
  }

  public void accept(Visitor visitor)
  {
    visitor.visit(this);
    for(int i=0;i<pList.size();i++)
      ((ParameterBuilder)pList.get(i)).accept(visitor);
  }
  
  public String getProtection()
  {
    return protection;
  }
  
  public void setProtection(String protection)
  {
    this.protection = protection;
  }
  
  public boolean getToPrint()
  {
    return toPrint;
  }
  
  public void setToPrint(boolean toPrint)
  {
    this.toPrint = toPrint;
  }
}
