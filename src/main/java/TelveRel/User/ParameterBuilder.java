/*
 * Holds one configurable parameter: its name, current value, optional min and max lengths, a list
 * of context values and the Rules that every new value passes through. create hands the visible
 * value to a GUIParameter. While the parameter is disabled, getValue returns an empty string, so
 * create and getXMLValue also see an empty value. setEnableState can switch the owning group too,
 * then calls the registered refresh callback. getXMLValue and setXMLValue exchange the value as
 * hex text, two digits per character.
 */
package TelveRel.User;

import TelveRel.DeviceService.DeviceMessages.GUIParameter;
import TelveRel.User.Rules.Rule;
import TelveRel.User.listener.RefreshInterface;

import java.util.Vector;

public class ParameterBuilder extends Builder
{
  private GroupBuilder selfGroup=null;
  private String name=null;
  private String groupName=null;
  private String context=null;
  /**
   * An Integer when built from the DOM path, and a String when built from runSAX or set through
   * setXMLValue.
   */
  private Object value=null;
  /**
   * -1 in min and max means no limit was given.
   */
  private int min=-1;
  private int max=-1;
  private Vector rules;
  private Vector values;
  private RefreshInterface refreshObj;
  private boolean enableState;

  public ParameterBuilder(String name, Object value, GroupBuilder selfGroup)
  {
    rules= new Vector();
    values= new Vector();
    refreshObj=null;
    enableState=true;
    this.name= name;
    this.value= value;
    this.selfGroup=selfGroup;
  }

  /**
   * Without a group, selfGroup stays null, so setEnableState only changes this parameter.
   */
  public ParameterBuilder(String name, Object value)
  {
    rules= new Vector();
    values= new Vector();
    refreshObj=null;
    enableState=true;
    this.name= name;
    this.value= value;
  }

  public GUIParameter create()
  {
    return new GUIParameter(name, getValue());

  }
  /**
   * Each rule's verifyRule sees the new value before it is stored; if a rule throws, the
   * assignment is skipped. Otherwise the method returns true.
   */
  public boolean setValue(Object value)
  {
        for(int i=0;i<rules.size();i++)
           ((Rule)rules.get(i)).verifyRule(value);

        this.value= value;
        return true;
  }

  public Object getValue()
  {
        // A disabled parameter reports a new empty String instead of its stored value.
        if (enableState)
            return value;
        else
            return new String();
  }

  public String getName()
  {
        return (name);
  }

  public String getGroupName()
  {
        return (groupName);
  }

    public void setGroupName(String nameGroup)
    {
          groupName=nameGroup;
    }

  public String getContext()
  {
        return context;
  }

  public void setContext(String Ctx)
  {
        context=Ctx;
  }

  /**
   * Reads two hex digits per character: "4142" becomes 0x41 and 0x42, that is "AB". An odd length
   * makes substring throw on the last pair.
   */
  public void setXMLValue(String value)
  {
    String strValue= value.toString();
    int i;
    StringBuffer buf= new StringBuffer();

    for(i=0;i<strValue.length();i+=2)
    {
      String charSTR= strValue.substring(i,i+2);
      int ch=Integer.decode(new StringBuffer().append("0x").append(charSTR).toString()).intValue();
      buf.append((char)ch);
    }
    setValue(buf.toString());
  }

  public String getXMLValue()
  {
    String strValue=getValue().toString();
    StringBuffer buf= new StringBuffer();
    for(int i=0;i<strValue.length();i++)
    {
      char ch=(char) strValue.charAt(i);
      // Characters below 0x10 give one digit and are padded, so '\n' becomes "0a" and 'A' becomes
      // "41".
      String charStr=Integer.toHexString(ch);
      if (charStr.length()<2)
        buf.append("0");

      buf.append(charStr);
    }
    return buf.toString();
  }

  public void setRefreshObject(RefreshInterface refreshObj)
  {
    this.refreshObj=refreshObj;
  }

  public void refresh()
  {
    if (refreshObj!=null)
       refreshObj.refresh();
  }
  public void accept(Visitor visitor)
  {
        visitor.visit(this);
  }

  public boolean isEnable()
  {
      return(enableState);
  }

  public void setEnableState(boolean state)
  {
      // Only a parameter whose name equals its group's name switches the group; Parameter builds
      // such pairs.
      if (selfGroup!=null && name.equals(selfGroup.getName()))
          selfGroup.setEnable(state);

      enableState=state;
          // Called after the state changes, so a registered RefreshInterface sees the new state.
          refresh();
  }

  public void addRule(Rule rule)
  {
      rules.add(rule);
  }


  public void setMin(int minimum)
  {
    min= minimum;
  }

  public int getMin()
  {
     return min;
  }

  public void setMax(int maximum)
  {
    max= maximum;
  }

  public int getMax()
  {
     return max;
  }

  public void addContextValue(String value)
  {
    values.add(value);
  }

  public int nContextValues()
  {
    return values.size();
  }

  /**
   * index must be below nContextValues().
   */
  public String getContextValue(int index)
  {
    return ((String) values.get(index));
  }
}
