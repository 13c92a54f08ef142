/*
 * Builds a page's panel either from an XML node (run reads the name and title attributes, then
 * parses the node's children into panel) or from the name and title already held (runSAX, which
 * then adds the page itself to panel); both count the page in Base.nPanel and log, print and
 * rethrow any failure.
 */
package TelveRel.User;

import javax.swing.JButton;

class RootPage extends Page
{
  public String title;


  public RootPage()
  {
  }
  public void run() throws Exception {
      JButton jHome = null, btn = null;
      String title="Unknown";
      try {

          // getNamedItem returns null for an absent attribute, so a node without name or title
          // ends in a NullPointerException that the catch logs and rethrows.
          name  = node.getAttributes().getNamedItem("name").getNodeValue();
          title  = node.getAttributes().getNamedItem("title").getNodeValue();
          Base.nPanel++;
          panel.setName(name);
          panel.setTitle(title);
          parserChild(node, panel, groupList);
      }
      catch (Exception ex) {
          Base.log.add("Error page() problemi in " + name + " " +
                       ex.getMessage());
          Base.log.printAll();
          throw ex;
      }
    }
    
    public void runSAX() throws Exception {
      JButton jHome = null, btn = null;
      try {
          Base.nPanel++;
          panel.setName(name);
          panel.setTitle(title);
          panel.add(this);
    }
          
      catch (Exception ex) {
          Base.log.add("Error page() problemi in " + name + " " +
                       ex.getMessage());
          Base.log.printAll();
          throw ex;
      }
    }


}
