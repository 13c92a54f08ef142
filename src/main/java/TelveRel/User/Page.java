/*
 * A page element in a tree of Base elements that builds one MainPanel. It creates a fresh group
 * list, names and titles the panel, and lets its children add their widgets into the panel sharing
 * that list. It then appends Save, Update and Read buttons and hands the panel to the layout. run
 * walks the DOM node and nests the new panel in the current one. runSAX uses the children gathered
 * by addChildren and builds only once. addChildren keeps child pages in childrenPanel (custom
 * pages only when not protected) and makes every other element an ordinary child.
 */
package TelveRel.User;

import TelveRel.User.listener.ExecuteListener;
import TelveRel.User.listener.ReadListener;

import java.util.Stack;
import java.util.Vector;

import javax.swing.JButton;

import org.w3c.dom.NamedNodeMap;

class Page extends Base {

  public String title;

  /**
   * Set by runSAX only after a successful build, so later runSAX calls return at once; run does
   * not check it.
   */
  boolean alreadyBuild = false;

  Vector childrenPanel = new Vector();

  public Page() {
  }

  public void run() throws Exception {
    String title = "UNKNOWN";

    NamedNodeMap nnm = node.getAttributes();
    MainPanel tmpPanel = null;
    JButton jHome = null;
    JButton btn = null;

    try {
      // nuovo gruppo !
      groupList = new GroupListBuilder();

      System.out.print(".");
      // getNamedItem returns null for a missing attribute, so a page without name or title fails
      // here; the exception is logged and rethrown.
      name = nnm.getNamedItem("name").getNodeValue();
      title = nnm.getNamedItem("title").getNodeValue();
      tmpPanel = new MainPanel();
      nPanel++;
      tmpPanel.setName(name);
      tmpPanel.setTitle(title);

      // Children run before the default buttons are added, so their widgets come first and
      // groupList is filled when addDefaulButton checks its size.
      parserChild(node, tmpPanel, groupList);

      addDefaulButton(tmpPanel);
      layout.build(tmpPanel);
      panel.add(tmpPanel);
      // From here on this element's panel field refers to the new page panel rather than its
      // parent.
      panel = tmpPanel;

    }
    catch (Exception ex) {
      log.add("Error page() problemi in " + name);
      throw ex;
    }

  }

  public void runSAX() throws Exception {
    if (alreadyBuild) {
      return;
    }
    MainPanel tmpPanel = null;
    JButton jHome = null;
    JButton btn = null;

    try {
      // nuovo gruppo !
      groupList = new GroupListBuilder();

      tmpPanel = new MainPanel();
      nPanel++;
      tmpPanel.setName(name);
      tmpPanel.setTitle(title);

      int size = children.size();
      Base child;
      // Each child gets this page's panel and group list before building, so its widgets and
      // groups land in this page.
      for (int i = 0; i < size; i++) {
        child = (Base) children.get(i);
        child.panel = tmpPanel;
        child.groupList = groupList;
        child.runSAX();
      }

      addDefaulButton(tmpPanel);
      layout.build(tmpPanel);
      panel = tmpPanel;
      alreadyBuild = true;
    }
    catch (Exception ex) {
      log.add("Error page() problemi in " + name);
      throw ex;
    }

  }

  /**
   * Expects this element on the stack with the elements collected after it above it. It pops those
   * elements, leaves this one on the stack, and replays them in push order. Example: stack [p, a,
   * b] with p as this gives temp [b, a], then handles a, then b. If this is already on top,
   * nothing new was collected.
   */
  public void addChildren(Stack childrenStack) {
    // controllo se sono gia' inizializzato
    if (childrenStack.peek().equals(this)) {
      return;
    }
    Stack temp = new Stack();
    int i = 0;
    Base child = (Base) childrenStack.pop();
    while (!child.equals(this)) {
      i++;
      temp.push(child);
      child = (Base) childrenStack.pop();
    }
    childrenStack.push(child);

    while (!temp.isEmpty()) {
      child = (Base) temp.pop();
      // Classes are compared exactly: a Page goes to childrenPanel, a CustomPage only when it is
      // not protected, and anything else becomes an ordinary child.
      if (child.getClass().equals(pageClass != null ? pageClass :
                                  (pageClass =
                                   classForName("TelveRel.User.Page")))) {
        childrenPanel.add(child);
      }
      else if (child.getClass().equals(customPageClass != null ?
                                       customPageClass : (customPageClass =
          classForName("TelveRel.User.CustomPage")))) {
        if (!((CustomPage) child).isProtected( ( (CustomPage) child).protection)) {
          childrenPanel.add(child);
        }
      }
      else {
        // tutto cio' che non e' una pagina lo faccio comunque diventare un figlio
        // per determinare le operazioni di inizializzazione dei pannelli
        children.add(child);
      }

    }

  }

  public int childrenPanelCount() {
    return childrenPanel.size();
  }

  public Page getChildrenPanel(int i) {
    return (Page) childrenPanel.get(i);

  }

  /**
   * Adds nothing when groupList is null (logged) or empty. Otherwise it adds Save and Update
   * buttons, each running an ExecuteListener over this page's groupList. It then adds a Read
   * button that takes every listener queued on the panel plus a ReadListener, and registers Read
   * as the panel's read button.
   */
  void addDefaulButton(MainPanel panel) {
    JButton btn;

    String[] message = {
        "Save",
        "Update"
    };
    String[] toolTipMessage = { "Save configuration to Flash permanent memory",
        "Update configuration to RAM temporary memory",
        "Read current configuration from device"
    };

    if (groupList == null) {
      log.addAndPrintln(
          "Error Probemi add DefauldButton: lista comandi non istanziata");
      return;
    }
    if (groupList.size() <= 0) {
      return;
    }

    for (int i = 0; i < message.length; i++) {

      btn = new JButton(message[i]);
      nButton++;
      btn.setName(message[i]);
      btn.setToolTipText(toolTipMessage[i]);

      btn.addActionListener(new ExecuteListener(new MessageBuilder(message[i],
          message[i]), groupList, null));
      panel.add(btn);
      log.add("--> addDefaulButton btn " + btn.getName() + "  " +
              panel.getName());

    }

    //Aggiungo anche un bottone specifico per la lettura dei
    //valori attuali

    btn = new JButton("Read");
    nButton++;
    btn.setName("Read");
    btn.setToolTipText(toolTipMessage[2]);

    try {
      btn.setActionCommand("Read");

      // Drains the panel's queued listeners onto Read; if this throws, the message is printed and
      // Read still gets its ReadListener.
      while (panel.isThereListener()) {

        btn.addActionListener(panel.getAndRemoveListener());
      }
    }
    catch (Exception ex) {
      System.out.println("addDefaulButton(): Problemi recupero Listener da LocalList");
    }
    btn.addActionListener(new ReadListener(new MessageBuilder("Read", "Read"),
                                           groupList));

    panel.add(btn);
    panel.setReadButton(btn);

    log.add("--> addDefaulButton btn " + btn.getName() + "  " +
            panel.getName());

  }

  // Cached class references used by addChildren to tell pages and
  // custom pages apart from the other children
  static Class customPageClass;
  static Class pageClass;

  /**
   * Turns a missing class into NoClassDefFoundError, so the caching expressions in addChildren
   * need no checked-exception handling.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
