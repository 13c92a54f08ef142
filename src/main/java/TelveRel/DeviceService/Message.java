package TelveRel.DeviceService;

import java.io.Serializable;

/**
 * This class describe the structure of the messages as are sent on the link
 * class: Message
 *
 * 
 */
public class Message implements Serializable {
  /**
   * Defaults are replaced by the constructor arguments, which may be null.
   */
  protected String name = "ADDnameHERE";
  protected String headerCmd = "ADDcommandHERE";
  protected String terminCmd = "ADDcommandHERE";

  /**
  * Constructor
  * @param name    String: Description of the Message
  * @param headerCmd String: Command string to send to the device
  * @param terminCmd String: Terminator  string to send to the device
  */
  public Message(String name, String headerCmd, String terminCmd) {
    this.name = name;
    this.headerCmd = headerCmd;
    this.terminCmd = terminCmd;
  }

  /**
  * Return the  Command string to send to the device
  *
  * @return String: Command string
  */
  public String getCommand() {
    return headerCmd;
  }

  
  /**
  * Return the  Command string to send to the device
  *
  * @return String: Command string
  */
  public String getHeader() {
    return headerCmd;
  }

  /**
  * Return the  terminator string to send to the device
  *
  * @return String: Command string
  */
  public String getTerminator() {
    return terminCmd;
  }

  /**
  * Return the  description name
  *
  * @return String: Command description
  */
  public String getName() {
    return name;
  }

  /**
   * Returns a string representation of the object.
   * @return String: Command String
   */
  public String toString() {
    // Header and terminator are appended with no separator, while the name is followed by a space.
    return ( new StringBuffer("toString: Message: ").append(name).append(" ")
             .append(headerCmd).append(terminCmd).toString());
  }

}
