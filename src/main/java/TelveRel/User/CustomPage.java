/*
 * Builds a custom MainPanel subclass for a page by mapping a short class name through convert and
 * instantiating it by reflection. run reads the name, title, class and protection from the DOM
 * node's attributes and adds the new panel to the current panel. runSAX uses fields that are
 * already set, keeps the result as this node's own panel, and builds it only once.
 */
package TelveRel.User;

import TelveRel.specialclass.CustomPageInterface;

import javax.swing.JButton;

import org.w3c.dom.NamedNodeMap;

class CustomPage extends Page {

	public String protection;
	public String className, parameter;

	public CustomPage() {
	}

	public void run() throws Exception {
		NamedNodeMap attributes;
		attributes = this.node.getAttributes();
		String classname = null;
		String title = null;
		MainPanel tmpPanel = null;
		JButton btn = null;

		try {
			// If an attribute is missing, getNamedItem returns null; the resulting
			// NullPointerException is logged and rethrown by the catch below.
			classname = attributes.getNamedItem("class").getNodeValue();
			this.name = attributes.getNamedItem("name").getNodeValue();
			title = attributes.getNamedItem("title").getNodeValue();
			String protection = attributes.getNamedItem("protection").getNodeValue();

			// When isProtected reports the page as protected, nothing is added to the panel.
			if ( this.isProtected(protection) )
			return;

			tmpPanel = (MainPanel)Class.forName(convert.toClass(classname)).newInstance();
			tmpPanel.setName(name);
			tmpPanel.setTitle(title);
			panel.add(tmpPanel);

		}
		catch (Exception ex) {
			log.add("Error curstomPage");
			throw ex;
		}

	}

	public void runSAX() throws Exception {

		MainPanel tmpPanel=null;
		JButton btn = null;

		if (alreadyBuild)
		return;

		try {
			String completeClassName=convert.toClass(className);
			Class requiredClass = Class.forName(completeClassName);
			tmpPanel = (MainPanel)requiredClass.newInstance();
			// A parameter is looked up in localList and passed on only when its name is non-empty,
			// and the panel must then implement CustomPageInterface.
			if (parameter!=null && !parameter.equals("")) {
				ParameterBuilder param = localList.getParameter(parameter);
				((CustomPageInterface)tmpPanel).setParam( param );
			}

		}
		catch (Exception ex) {
			// An unknown name makes toClass return null. That failure, a failed cast and a
			// parameter error all fall back to a plain MainPanel, so the page still gets a panel.
			tmpPanel = new MainPanel();
			System.err.println("CustomClass "+className + " not found. You should update TelveRel");
		}
		tmpPanel.setName(name);
		tmpPanel.setTitle(title);
		this.panel = tmpPanel;
		alreadyBuild=true;
	}

}
