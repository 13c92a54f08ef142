/*
 * Turns a parsed message element into a GroupBuilder carrying its name, protection and context,
 * and appends it to localList. runSAX reads the context from child objects that are already built
 * and takes protection from this object's field. run reads both attributes and the context element
 * straight from the DOM node. In either path, context stays "UNKNOWN" when none is found.
 */
package TelveRel.User;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

class Message extends Base {

  public String protection;
  public String header;
  public String postCode;
  public String terminator;

  public Message() { // e' un GruopBuilder
  }

  public void runSAX() throws Exception {
        // costruisce l'elemento Messaggio
        int size;

        //children
        Base child;
        String context;
        GroupBuilder mess = null;

        // Attributi
        context = "UNKNOWN";
        size = children.size();
        // The class match is exact, so Context subclasses are skipped; with no break, the last
        // matching child wins.
        for (int i = 0; i < size; ++i) {
            child = (Base) children.get(i);
            if (child.getClass().equals(contextClass == null ? (contextClass = loadClass("TelveRel.User.Context")) : contextClass)) {
                context = child._value;
            }
        }

        // costruisce l'oggetto GroupBuilder
        mess = new GroupBuilder(name);
        mess.setProtection(this.protection);
        mess.setContext(context);
        localList.add(mess);
    }
    
  public void run() throws Exception {
        //attributi
      NamedNodeMap list = node.getAttributes();
      NodeList children = null;
      GroupBuilder mess = null;
      // getNamedItem returns null for a missing attribute, so an element without name or
      // protection throws NullPointerException here.
      name = list.getNamedItem("name").getNodeValue();
      String protection = list.getNamedItem("protection").getNodeValue();
      String context = null;

        // Attributi
        children = node.getChildNodes();
        context = "UNKNOWN";
          for (int i = 0; i < children.getLength(); i++) {
              if (children.item(i).getNodeName().equals("context")) {
                  // A context element with no child node yields an empty string rather than
                  // UNKNOWN; the last such element wins.
                  context = children.item(i).getFirstChild() != null ? children.item(i).getFirstChild().getNodeValue() : new String();
              }
          }

      // costruisce l'oggetto GroupBuilder
      mess = new GroupBuilder(name);
      mess.setProtection(protection);
      mess.setContext(context);
      localList.add(mess);

      // visualizzazione messaggio
      log.add("-> message(): costruito " + name);
  }

  /**
   * Resolved on first use by runSAX and cached; loadClass turns a missing class into
   * NoClassDefFoundError.
   */
  static Class contextClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
