/*
 * Turns one parameter entry of the configuration into a ParameterBuilder wrapped in a GroupBuilder
 * of the same name. run reads a DOM node, while runSAX uses fields and child objects that a parser
 * has already filled. Both paths set the context, the optional min and max lengths and the
 * protection, then register the group and the parameter in localList. The group is also added to
 * globalGroupList unless isProtected accepts its protection. In runSAX, the parameter goes into
 * localList before the children are walked, because a ParseRule child looks up parameters in
 * localList by name.
 */
package TelveRel.User;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

class Parameter extends Base {
   /**
    * These strings are filled before runSAX runs; here value reaches the builder as a String,
    * while run builds an Integer from the attribute.
    */
   public String value;
   public String type;
   public String protection;
   public String code;
   public String postCode;
   public String minLen;
   public String maxLen;
   public String tableRef;
   public boolean cutETX;

  public Parameter() {
  }

  /**
   * DOM path: the required attributes are name, value and protection, and a missing one makes
   * getNamedItem return null, so the next call throws into the catch below.
   */
  public void run() throws Exception{
    NamedNodeMap list= node.getAttributes();
    NodeList children=node.getChildNodes();
    String context="";
    Integer value=null;
    GroupBuilder gr=null;
    ParameterBuilder param=null;

    try{
      // Stays "UNKNOWN" when there is no context child; if several exist, the last one wins.
      context="UNKNOWN";
      for (int i=0;i<children.getLength();i++)
        if (children.item(i).getNodeName().equals("context"))
          context=children.item(i).getFirstChild().getNodeValue();

      String protection;

      // il postCode a livello del parametro viene letto ma non usato
      if (list.getNamedItem("postCode")!=null)
	  list.getNamedItem("postCode").getNodeValue();

      name= list.getNamedItem("name").getNodeValue();
      // The value must be numeric: "12" becomes Integer 12, while a non-numeric value throws
      // NumberFormatException.
      value= new Integer(list.getNamedItem("value").getNodeValue());
      protection= list.getNamedItem("protection").getNodeValue();

      log.add("-> parameter(): recupero corretto degli attributi "+ name+value);

      gr= new GroupBuilder(name);
      // The parameter keeps a reference to its group, so ParameterBuilder.setEnableState can reach
      // the group when the two names match.
      param= new ParameterBuilder(name,value,gr);
      nPar++;
        param.setContext(context);

        // minLen and maxLen are optional; when absent, the builder keeps its -1 defaults.
        if (list.getNamedItem("minLen")!=null)
        {
            String minLen= list.getNamedItem("minLen").getNodeValue();
            param.setMin(new Integer(minLen));
        }

        if (list.getNamedItem("maxLen")!=null)
        {
            String maxLen= list.getNamedItem("maxLen").getNodeValue();
            param.setMax(new Integer(maxLen));
        }

        gr.setContext(context);

        gr.setProtection(protection);
        gr.add(param);

        // Group, parameter and DOM node are appended in that order.
        localList.add(gr);
        localList.add(param);
        localList.add(node);

		// A protected group stays only in localList; any other group is also published in
		// globalGroupList.
		if (isProtected(gr.getProtection())) {

		}
		else
	      globalGroupList.add(gr);

    } catch(Exception e) {
      log.add("Errore in parameter param "+param.getName()+" group "+gr.getName());
	  log.add("Errore message "+e.getMessage());

	  // The exception is rethrown after logging, so the caller still sees the failure.
	  throw e;
    }
  }

  public void runSAX() throws Exception{
	GroupBuilder gr=null;
    ParameterBuilder param=null;
    String context="";

    try{

      gr= new GroupBuilder(name);
      localList.add(gr);
      param= new ParameterBuilder(name,value,gr);
      nPar++;

        localList.add(param);

			// Each child is a Base. A Context child sets the context, and the last one wins. A
			// Value child adds a context value. A ParseRule child runs at once, which works
			// because param is already in localList.
			int size = children.size();                 // Vector dei figli
			for (int i=0; i<size;i++)
			{
				Base child = (Base)children.get(i);
				Class childClass = child.getClass();

				// The Class objects are looked up by name once and cached in the static fields
				// below.
				if(childClass.equals(contextClass!=null?contextClass:(contextClass=classForName("TelveRel.User.Context"))))
					context=child._value;

				else if(childClass.equals(valueClass!=null?valueClass:(valueClass=classForName("TelveRel.User.Value"))))
					param.addContextValue(child._value);

				else if(childClass.equals(parseRuleClass!=null?parseRuleClass:(parseRuleClass=classForName("TelveRel.User.ParseRule"))))
					child.runSAX();
			}

        // Without a Context child, the context here is "" rather than the "UNKNOWN" used by run.
        param.setContext(context);

        if (minLen!=null)
        	param.setMin(new Integer(minLen));

        if (maxLen!=null)
            param.setMax(new Integer(maxLen));

        gr.setContext(context);
        gr.setProtection(protection);

        gr.add(param);

		if (isProtected(gr.getProtection()))
		{

		}
		else
	      globalGroupList.add(gr);

    } catch(Exception e) {
      log.add("Errore in parameter param "+param.getName()+" group "+gr.getName());
	  log.add("Errore message "+e.getMessage());

	  throw e;
    }
  }

	/**
	 * These are filled on first use by classForName and shared by all instances.
	 */
	static Class contextClass;
	static Class parseRuleClass;
	static Class valueClass;

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need no
	 * throws clause.
	 */
	static Class classForName(String className) {
		try
		{
			return Class.forName(className);
		}

		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
