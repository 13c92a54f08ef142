/*
 * Holds a message name, a context and a print flag; create pairs only the name with the given
 * group list in a new CommandMessage, and callers read the context and toPrint separately.
 */
package TelveRel.User;

import TelveRel.DeviceService.DeviceMessages.CommandMessage;
import TelveRel.DeviceService.DeviceMessages.GUIGroupList;

public class MessageBuilder extends Builder {

  boolean toPrint=false;
  String name;
  String context;

  public MessageBuilder(String name, String context) {
      this.name = name;
      this.context= context;
  }

  //Costruisce il messaggio-----------------
  public CommandMessage create(GUIGroupList groupList) {
      return new CommandMessage(name,  groupList);
  }

  public String getName(){
      return name;
  }

  public String getContext(){
      return context;
  }

  public boolean getToPrint(){
      return toPrint;
  }

  public void setToPrint(boolean b){
        toPrint=b;
  }

}
