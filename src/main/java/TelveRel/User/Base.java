package TelveRel.User;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import org.w3c.dom.Node;

/**
* Class that must be extended by every node class. Its method interpreta
* stores the described node and runs the interpreter for it.
* It also has static references to the mainForm frame and other useful variables.
* @see TelveRel.User.Step
*/

class Base implements Step {

	static MainForm mainFrame = null;

	public String name= "UNKNOWN";
	final String tooltipPrinter = "Send to Printer as Barcode ";

	Node node; //Current node is being runned

	MainPanel panel; //The current MainPanel

	static Log log = new Log(); //The log utilities

	///All the following variable make part of the stack
	static MyList localList=new MyList(); //The list of all variables found in the stack

	static LayoutBuilder layout = new LayoutBuilder();
	
	/**
	* This variable store the protection level
	*/
	static int protectionLevel = MainForm.protectionLevel;

	//These variable are incremented every time a new panel, button or radioButton group is created
	static int nPar=0, nPanel=0, nButton=0, nCombo=0;

	//The class that convert the TelveRel class name in the actual java class
	static ConvertToClass convert = new ConvertToJavaClass();

	//Group list local to the actual Panel
	GroupListBuilder groupList=new GroupListBuilder();

	//Group list that contains all the radio or check box group of the application
	// i.e. both of setup.xml and DriverList.xml
	static GroupListBuilder globalGroupList=new GroupListBuilder();

	/**
	* This list that contains all the messages and methods.
	*/
	static Vector globalMessageList = new Vector();

	//An hashtable which is similar to convert but contains request class (i.e. not substituted interface)
	static Hashtable ht = new Hashtable() {

		// Returns a fresh instance of the stored object's class rather than the stored object, so
		// each node gets its own interpreter; a missing key throws NullPointerException here, so
		// callers check containsKey first.
		public Object get(Object key) {

			try {
				// Requires the stored class to have an accessible no-argument constructor;
				// otherwise null is returned after the stack trace.
				return ( super.get(key).getClass().newInstance());
			}
			catch (IllegalAccessException ex) {
				ex.printStackTrace();
				return null; // would be better to throw the exception
			}
			catch (InstantiationException e) {
				e.printStackTrace();
				return null;
			}
		}
	};

	public Base(MainForm mainFrame) {
		Base.mainFrame = mainFrame;
		log.setPrint(false);
	}
	
	public Base() {
		log.setPrint(false);
	}
	
	String _value=null;
	Vector children=new Vector();
	
	public void addChildren(Stack childrenStack) {
		
		// The stack holds nodes pushed in document order, so finding this node on top means
		// nothing was pushed after it and it has no children.
		if ( childrenStack.peek().equals(this) )
			return ; //I'm begin and then there are no father or children
		else {			
				Stack temp= new Stack();
				// Pops everything above this node into temp, which reverses it, and the second
				// loop reverses again so children keep document order; this node must be on the
				// stack or pop throws EmptyStackException.
				Base child= (Base)childrenStack.pop();
				int i=0;
				while ( !child.equals(this) ) {					
					i++;
					temp.push(child);
					child= (Base)childrenStack.pop();						
				}				
				while ( !temp.isEmpty() ) {
					children.add(temp.pop());
				}				
				// This node is pushed back so its own parent can later find it as a child.
				childrenStack.push(child);
		}
	}
	
	public void runSAX() throws Exception {
		int size=children.size();
		// Size is read once, so children added during a child's runSAX are not visited in this
		// pass.
		for (int i=0; i<size; i++)
			((Base)children.get(i)).runSAX();
	}

	/**
	 * This node is called by any unique node to start the interpreter.
	 *
	 * @param node The node to interpret
	 * @param panel The panel assigned to this node
	 * @param groupList The group list for this node
	 * @exception Exception if the interpreter fails
	 */
	public void interpreta(Node node, MainPanel panel, GroupListBuilder groupList) throws Exception {

		this.node = node;
		this.panel = panel;
		this.groupList=groupList;

		run();

	}

	/**
	 *  Runs the interpreter for every child of the given node whose name is
	 *  registered in ht, and returns the names reported by those interpreters.
	 *
	 * @param oldNode The father of the childs. It will contain all the further information
	 * @param inPanel The actual panel to be filled containing the component of the actual node
	 * @param groupList The groupList common to the same brand of parent
	 * @return The names of the interpreted child nodes
	 * @exception Exception if a child interpreter fails
	 */
	public Vector parserChild( Node oldNode, MainPanel inPanel, GroupListBuilder groupList) throws Exception {

		Node newNode;
		Vector listNameNode = new Vector();
		String name = "unknown";
		newNode = null;

		try {

			if ( !oldNode.hasChildNodes() )
				return listNameNode;

			newNode= oldNode.getFirstChild();

			do {
				name= newNode.getNodeName();

				if ( ht.containsKey(name) ) {
					Step step =  (Step)ht.get(name);

					// The local group list of this object is passed on, not the groupList
					// parameter, which is ignored.
					step.interpreta(newNode, inPanel, this.groupList);
					listNameNode.add(step.getName());
					
					// The interpreter decides where to resume, so a step that consumes several
					// siblings can skip past them.
					newNode = step.getNextNode();//abbiamo finito di analizzare questo nodo, guardiamo il prossimo
				}
				else
					newNode = newNode.getNextSibling();

			}while (newNode != null) ;

			return listNameNode;

		}
		catch (Exception e) {
			System.out.println("Error interpreta " + name);
			throw e;
		}

	}


	public boolean isProtected(String protectionString)  {

		// Level 1 shows everything; only level 0 hides items marked exactly DEVELOPER, and a null
		// protectionString at level 0 throws NullPointerException.
		if ( protectionLevel == MainForm.DEVELOPER_LEVEL ) {
			return false ;
		}

		else if ( protectionLevel == MainForm.USER_LEVEL && protectionString.equals("DEVELOPER") ) {
			return true;
		}

			//Any other protection level but user and developer
		else {
			return false;
		}

	}


	/**
	* Return this node name
	*/
	public String getName() {
		return name;
	}

	/**
	 * Start the interpreter for this node
	 *
	 * @exception Exception if the interpreter fails
	 */
	public void run() throws Exception {
		//nothing to do here
	}


	/**
	 *  Return the assigned Main Panel
	 *
	 * @return The panel value
	 */
	public MainPanel getPanel() {
		return panel;
	}

	/**
	 * Return the nextNode value
	 *
	 * @return The nextNode value
	 */
	public Node getNextNode() {
		// Throws NullPointerException if interpreta has not set node yet.
		return node.getNextSibling();
	}

	/**
	 * Return the globalGroupList value
	 *
	 * @return The globalGroupList value
	 */
	public GroupListBuilder getGlobalGroupList() {
		return globalGroupList;
	}

	public Vector getGlobalMessageList() {
		return globalMessageList;
	}

	/**
	* Uses reflection to create a string composed by names and values
	* of public fields. For debugging purpose.
	*/
	public String toString() {
		StringBuffer buf = new StringBuffer();
		// getFields lists only public fields, including inherited ones such as name; a field that
		// cannot be read is skipped but its name and separator are still written.
		Field fields[] = getClass().getFields();
		for (int i = 0; i < fields.length; i++) {
			buf.append(fields[i].getName());
			buf.append("= ");
			try {
				buf.append(fields[i].get(this));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			buf.append(";  ");
		}
		return buf.toString();
	}


}
