/*
 * Builds a named parameter group, either from a DOM node's attributes (run) or from fields and
 * child SingleParameter objects set beforehand (runSAX). Both paths register the group in
 * localList first and then fill it with parameter builders. The group is added to globalGroupList
 * only when isProtected rejects its protection value. Any failure is logged with its message and
 * rethrown.
 */
package TelveRel.User;

import java.util.Vector;

import org.w3c.dom.NamedNodeMap;

class MultiParameter extends Base {
	public String context;
	public String code;
	public String postCode;
	public String protection;

	public MultiParameter() {}

	public void run() throws Exception {
		NamedNodeMap list = node.getAttributes();

		GroupBuilder gr = null;
		ParameterBuilder param = null;
		try {
			// A missing name, context or protection attribute makes getNamedItem return null, so
			// the resulting NullPointerException lands in the catch below.
			this.name = list.getNamedItem("name").getNodeValue();
			String context = list.getNamedItem("context").getNodeValue();
			String protection = list.getNamedItem("protection").getNodeValue();

			if (list.getNamedItem("postCode") != null) {
				String postCode = list.getNamedItem("postCode").getNodeValue();
				// For example, context "A" with postCode "B" becomes "A B".
				context += " " + postCode;
			}

			log.add("-> Multiparameter(): recupero corretto degli attributi "+name);

			gr = new GroupBuilder(name);
			gr.setContext(context);
			gr.setProtection(protection);
			// The group is registered before its children are parsed, so it stays in localList
			// even when its protection keeps it out of globalGroupList.
			localList.add(gr);

			Vector listNameNode = parserChild(node, new MainPanel(), groupList);

			for (int i = 0; i < listNameNode.size(); i++) {
				param = localList.getParameter((String) (listNameNode.get(i)));
				log.add("-> Multiparameter(): aggiungo al gruppo" + name+ " il parmetro  " + (String) (listNameNode.get(i)));
				gr.add(param);
			}
			if (isProtected(gr.getProtection()))
				return;
			globalGroupList.add(gr);

		} catch (Exception e) {
			log.add("Errore message " + e.getMessage());
			throw e;
		}

		return;
	}
	
	public void runSAX() throws Exception {
		GroupBuilder gr = null;
		ParameterBuilder param = null;

		try {
			log.add("-> Multiparameter(): recupero corretto degli attributi "+name);

			gr = new GroupBuilder(name);
			// As in run(), the postCode is appended with a separating space.
			if (postCode != null)
				context += " " + postCode;
			
			gr.setContext(context);
			gr.setProtection(protection);
			localList.add(gr);

			int size = children.size();
			for (int i = 0; i < size; i++) {
				SingleParameter child = (SingleParameter) children.get(i);
				// Each child runs its own runSAX before its builder is read, so the builder is
				// filled in when it is added to the group.
				child.runSAX();
				gr.add(child.getParameterBuilder());
			}

			if (isProtected(gr.getProtection()))
				return;
			globalGroupList.add(gr);
		} catch (Exception e) {
			log.add("Errore message " + e.getMessage());
			throw e;
		}

		return;
	}
}
