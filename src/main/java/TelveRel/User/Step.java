/*
 * Contract for parse steps that read DOM nodes, run, and expose their name, panel and next node.
 */
package TelveRel.User;

import org.w3c.dom.Node;

interface Step{

public void interpreta( Node n , MainPanel panel, GroupListBuilder groupList) throws Exception;
public Node getNextNode();
public String getName();
public void run() throws Exception;
public MainPanel getPanel();
  
}
