/*
 * Builds a VisilbilityRule that links a sender parameter and a target parameter with a condition
 * and an action, then attaches it to the sender through addRule, so ParameterBuilder.setValue
 * passes each new value to it. run reads condition, action, sender and target from DOM attributes,
 * while runSAX uses the same names as fields set by the parser. Only "equalTo" creates a
 * condition: an EqualToInt filled with integers from the value children. Both parameters are found
 * by name in localList, so they must already be registered there.
 */
package TelveRel.User;

import TelveRel.User.Rules.Actions.ActionRule;
import TelveRel.User.Rules.Actions.Disable;
import TelveRel.User.Rules.Actions.Enable;
import TelveRel.User.Rules.Conditions.Condition;
import TelveRel.User.Rules.Conditions.EqualToInt;
import TelveRel.User.Rules.Rule;
import TelveRel.User.Rules.VisilbilityRule;

import java.util.Hashtable;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

class ParseRule extends Base {

    public String condition;
    public String action;
    public String sender;
    public String target;
    static Hashtable conditions=null;
    static Hashtable actions=null;
    Rule rule;
    ParameterBuilder paramSender;
    ParameterBuilder paramTarget;
    Condition conditionRule;
    ActionRule actionRule;
    static Class valueClass;

    /**
     * The first instance fills the shared actions table, so every rule with a given action name
     * shares one Enable or Disable object.
     */
    public ParseRule() {
        if (conditions==null)
        {
            conditions= new Hashtable();

            actions= new Hashtable();
            actions.put("Enable",new Enable());
            actions.put("Disable",new Disable());
        }
    }

    public void run() throws Exception {
        NamedNodeMap list= node.getAttributes();
        NodeList children=node.getChildNodes();


        try {
            String strCondition=list.getNamedItem("condition").getNodeValue();
            String strAction=list.getNamedItem("action").getNodeValue();
            String sender=list.getNamedItem("sender").getNodeValue();
            String target=list.getNamedItem("target").getNodeValue();

            // Any other condition string leaves conditionRule unchanged, which is null on a new
            // instance.
            if (strCondition.equals("equalTo"))
            {
                conditionRule= new EqualToInt();

                for (int i=0;i<children.getLength();i++)
                    if (children.item(i).getNodeName().equals("value"))
                        conditionRule.addValue(new Integer(children.item(i).getFirstChild().getNodeValue()));
            }
            // An action name other than "Enable" or "Disable" yields null.
            actionRule= (ActionRule)actions.get(strAction);

            paramSender= localList.getParameter(sender);
            paramTarget= localList.getParameter(target);
            rule= new VisilbilityRule(paramSender,paramTarget,conditionRule,actionRule);
            // The rule is attached to the sender only, because value changes are checked on the
            // parameter being set.
            paramSender.addRule(rule);

        }catch(Exception e) {
        	log.addAndPrint("Errore in Rule ");
	    log.addAndPrint("Errore message "+e.getMessage());
	    e.printStackTrace();

	    // The exception is logged, printed and rethrown, so parsing stops at the caller.
	    throw e;
        }
    }


	public void runSAX() throws Exception {

		try
		{
			// NOTA: condition, action, sender, target sono già calcolati dal parser
			if (condition.equals("equalTo"))
			{
				conditionRule= new EqualToInt();


				int size = children.size(); 									// children: Vector dei figli di ParseRule

				for (int i=0; i<size;i++)
				{
					Base child = (Base)children.get(i);

					// The Value class is looked up once and cached in the static valueClass.
					if(child.getClass().equals(valueClass!=null?valueClass:(valueClass=classForName("TelveRel.User.Value"))))
						conditionRule.addValue(new Integer(child._value));
				}
			}

			actionRule= (ActionRule)actions.get(action);
			paramSender= localList.getParameter(sender);
			paramTarget= localList.getParameter(target);
			rule= new VisilbilityRule(paramSender,paramTarget,conditionRule,actionRule);
			paramSender.addRule(rule);

		}
		catch(Exception e)
		{
			log.addAndPrint("Errore in Rule ");
			log.addAndPrint("Errore message "+e.getMessage());
			e.printStackTrace();

			throw e;
		}
}

  public Rule getRule()
  {
    return rule;
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, so callers need no throws clause.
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
