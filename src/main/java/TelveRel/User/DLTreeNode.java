package TelveRel.User;

import javax.swing.tree.DefaultMutableTreeNode;

/**
* To show a tree on the right hand side of the main form, all objects
* both Page and MainPanel are embedded in
* a sort of DefaultMutableTreeNode. The function toString returns the
* string used by the tree cell renderer
*/
class DLTreeNode extends DefaultMutableTreeNode {
	static Class customPageClass;
	static Class pageClass;
	static Class rootPageClass;

	DLTreeNode(Page user) {
		super(user);
	}

	DLTreeNode(MainPanel user) {
		super(user);
	}

	/**
	* Returns a string, selecting the title of a page
	* or the title of a MainPanel instead.
	*/
	public String toString() {
		// Class objects are loaded lazily and cached in static fields; exact class equality is
		// used, so a subclass of Page outside these three falls to the MainPanel branch and its
		// cast fails.
		if (userObject.getClass().equals(pageClass
				== null ? (pageClass = loadClass("TelveRel.User.Page")) : pageClass)
				|| userObject.getClass().equals(rootPageClass ==
				null ? (rootPageClass = loadClass("TelveRel.User.RootPage")) :
				rootPageClass)
				|| userObject.getClass().equals(customPageClass == null ?
				(customPageClass = loadClass("TelveRel.User.CustomPage")) :
				customPageClass)) {
			return ((Page) userObject).title;
		}
		else
			return ((MainPanel) userObject).getTitle();
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// A missing page class is raised as an Error, not a checked exception, since toString
			// cannot declare one.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
