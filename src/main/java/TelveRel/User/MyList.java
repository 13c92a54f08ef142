/*
 * Name-keyed registry of builders, DOM nodes and Swing components. Each builder kind, and the
 * nodes, live in their own Hashtable, so adding a second item with the same name replaces the
 * first. Components go in a Vector that is searched by name. Each getter throws an Exception when
 * the name is absent, after printing the same message to standard output.
 */
package TelveRel.User;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

class MyList{
	ParameterBuilder p = new ParameterBuilder(null,null,null);
	GroupBuilder g = new GroupBuilder(null);
	GroupListBuilder gl = new GroupListBuilder();
	MessageBuilder m = new MessageBuilder(null,null);
	
	
	 Vector vJComp  = new Vector();
	 Hashtable vNode  = new Hashtable();
	 Hashtable vGroupBuilder  = new Hashtable();
	 Hashtable vParamBuilder  = new Hashtable();
	 Hashtable vGroupListBuilder  = new Hashtable();
	 Hashtable vMessageBuilder  = new Hashtable();
	
	 public boolean add(ParameterBuilder c){
		 // Hashtable rejects null keys, so a builder whose getName returns null makes put throw
		 // NullPointerException.
		 vParamBuilder.put(c.getName(),c);
		 return true;
	 }
	 
	 public boolean add(GroupBuilder c){
		 vGroupBuilder.put(c.getName(),c);
		return true;
	 }
	 
	 public boolean add(GroupListBuilder c){
		 vGroupListBuilder.put(c.getName(),c);
		return true;
	 }
	
	 public boolean add(MessageBuilder c){
		 vMessageBuilder.put(c.getName(),c);
		return true;
	 }
	 
	 public boolean add(JComponent c){
		return vJComp.add(c);
	 }
	 
	public boolean add(Node c){
		NamedNodeMap attributi = c.getAttributes();
		String name = attributi.getNamedItem("name").getNodeValue();
		// put returns the previous value, so the result is true only when a node with this name
		// was already stored and has now been replaced.
		return (vNode.put(name,c) == null) ? false : true;
	}
	
	 public Node getNode (String str) throws Exception {
		 Node temp = (Node)vNode.get(str);
		 if(temp==null)
			 notfound (str);
		 return temp;
	 }
	
	public ParameterBuilder getParameter (String str) throws Exception {
		Builder temp = (Builder)vParamBuilder.get(str);
		if(temp==null)
			notfound (str);
		return (ParameterBuilder)temp;
	}

	public GroupBuilder getGroup (String str) throws Exception {
		Builder temp = (Builder)vGroupBuilder.get(str);
		if(temp==null)
			notfound (str);
		return (GroupBuilder)temp;
	}
	
	public GroupListBuilder getGroupList (String str) throws Exception {
		Builder temp = (Builder)vGroupListBuilder.get(str);
		if(temp==null)
			notfound (str);
		return (GroupListBuilder)temp;
	}

	public MessageBuilder getMessage (String str) throws Exception {
		Builder temp = (Builder)vMessageBuilder.get(str);
		if(temp==null)
			notfound (str);
		return (MessageBuilder)temp;
	}

	public JComponent getJComponent (String str) throws Exception {
		for (int i = 0; i < vJComp.size(); i++) {
			try{
			// A component whose getName returns null throws here and is skipped by the empty
			// catch; the first match in insertion order is returned.
			if(((JComponent)vJComp.get(i)).getName().equals(str))
				return ((JComponent)vJComp.get(i));
			} catch(Exception e) {
			}
		}
		notfound (str);
		// notfound always throws, so this line is never reached; the method still needs a return
		// statement.
		return null;
	}
	
	private void notfound (String str) throws Exception {
		System.out.println("Error Non trovato "+str);
		throw new Exception("Error Non trovato "+str);
	}
}
