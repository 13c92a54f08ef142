package TelveRel.User;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Builds a ParameterBuilder from a parameter element, either from a DOM node (run) or from already
 * parsed SAX children (runSAX).
 */
class SingleParameter extends Base{

	public Integer value;
	public String type;
	public String minLen;
	public String maxLen;
	public String tableRef;

  //Struttura in cui memorizzo i dati letti dall'xml
  ParameterBuilder param = null;
  
  
  public SingleParameter(){
  }
  
  public void run() throws Exception {
      
      NamedNodeMap list = node.getAttributes();
      NodeList children = node.getChildNodes();
      
      String context = "UNKNOWN";
      Integer value = null;
      try {

        name = list.getNamedItem("name").getNodeValue();
        // Throws NumberFormatException if the value attribute is not an integer; a missing name or
        // value attribute gives a NullPointerException, and both reach the catch below.
        value = new Integer(list.getNamedItem("value").getNodeValue());

        log.add("-> SingleParameter(): recupero corretto degli attributi "+ name+" "+value);

        // The parameter is counted and stored before its children are read, so it stays in
        // localList even if a later step throws.
        param = new ParameterBuilder(name,value,null);
        
        //Valore aggiunto al contatore di parametri elaborati
        nPar++;
        
        //Lista di appoggio contenente i nomi di tutti i parametri
        localList.add(param);

        // recuperiamo la descrizione del parametro e la regola seguita dal parser
        for(int i=0; i < children.getLength(); i++)
        {
          if(children.item(i).getNodeName().equals("context")){
            // If several context children exist, the last one wins; without any, the context stays
            // "UNKNOWN".
            context = children.item(i).getFirstChild().getNodeValue();
          }
          if(children.item(i).getNodeName().equals("rule"))
            new ParseRule().interpreta(children.item(i),null,null);
        }

        param.setContext(context);
        
        //Recupero la lista dei values per impostare la lista del button
        localList.add(node);
      } catch (Exception e) {
    	// Uses the field name when the failure came before param was built.
    	log.add("Errore in parameter param "+(param != null ? param.getName() : name));
    	log.add("Errore message "+e.getMessage());
        throw e;
      }
      
    }
  
  /**
   * Found lazily on first use and cached for every instance, so each class name is looked up only
   * once.
   */
  static Class contextClass;
  static Class parseRuleClass;
  static Class valueClass;

  public void runSAX() throws Exception {
    String context = "UNKNOWN";
    try {
      param = new ParameterBuilder(name,value,null);
      
      //Valore aggiunto al contatore di parametri elaborati
      nPar++;
      //Lista di appoggio contenente i nomi di tutti i parametri
      localList.add(param);
      
      // recuperiamo descrizione, valori e regole dai figli del parametro
      int size = children.size();
      for(int i=0; i<size; i++) {
        Base child = (Base)children.get(i);
        Class childClass = child.getClass();
        if(childClass.equals( contextClass == null ? (contextClass=classForName("TelveRel.User.Context")) : contextClass ))
          context = child._value;
        else if(childClass.equals( valueClass == null ? (valueClass=classForName("TelveRel.User.Value")) : valueClass ))
          param.addContextValue(child._value);
        else if(childClass.equals( parseRuleClass == null ? (parseRuleClass=classForName("TelveRel.User.ParseRule")) : parseRuleClass ))
          child.runSAX();
      }
      param.setContext(context);
    } catch (Exception e) {
      log.add("Errore in parameter param "+(param != null ? param.getName() : name));
      log.add("Errore message "+e.getMessage());
      throw e;
    }
  }
  
  public ParameterBuilder getParameterBuilder() {
    return param;
  }
  
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      // A missing class is turned into an Error, so callers catching Exception will not handle it.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  }
