/*
 * Builds one on-screen row for a named parameter. The row holds its context label, a print
 * checkbox tied to the parameter's group through PrintListener, and an input component created by
 * reflection from the class name that convert.toClass gives for guiType. run reads name and
 * guiType from the DOM node's attributes and takes item texts from the "value" children of the
 * parameter node stored in localList. runSAX instead uses field values set beforehand and the
 * context values kept on the ParameterBuilder. Both paths look up the ParameterBuilder and its
 * GroupBuilder in localList, skip protected groups, register each group once in groupList, attach
 * a ParameterListener, and add the row to the inherited panel.
 */
package TelveRel.User;

import TelveRel.User.Gui.DlCompInterface;
import TelveRel.User.listener.Listener;
import TelveRel.User.listener.ParameterListener;
import TelveRel.User.listener.PrintListener;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class TagField extends Base{

	/**
	 * Read by runSAX; run ignores it and uses a local variable filled from the node attribute.
	 */
	public String guiType;
	
  public TagField(){
  }
  
  /**
   * DOM path: the parameter must already be in localList, both as a ParameterBuilder and as its
   * node, as SingleParameter.run adds them.
   */
  public void run() throws Exception {
  
    NamedNodeMap attributes = node.getAttributes();
    NodeList children = node.getChildNodes();

    Node nodeParameter = null;
    JPanel panel = new JPanel();
    String guiType = null;
    JComponent comp = null;
    GroupBuilder group = null;
    ParameterBuilder param = null;
    ParameterListener listener = null;

    try{
      name = attributes.getNamedItem("name").getNodeValue();
      guiType = attributes.getNamedItem("guiType").getNodeValue();
      log.add("field() cerco "+name);

      //Recupero l'oggetto parametro con il nome parameterName dall'oggetto di appoggio
      param = (ParameterBuilder)localList.getParameter(name);
      // The group is chosen by the parameter's own group name, not by anything on this field's
      // node.
      group = localList.getGroup(param.getGroupName());
      
      // A protected group ends the call before any row, listener or counter change is made.
      if (isProtected(group.getProtection()))
        return;

      // This check keeps each group in groupList only once, even when several fields share it.
      if ( !groupList.isInList(group))
      	groupList.add(group);
          
      //Parametro e valore associato
      panel.add(new JLabel(param.getContext()));

      //Bottone di stampa
      comp = new JCheckBox();
      ((JCheckBox)comp).setSelected(group.getToPrint());
      ((JCheckBox)comp).setText("");
      ((JCheckBox)comp).setToolTipText("Send to Printer as Barcode ");
      ((JCheckBox)comp).addActionListener(new PrintListener(group));
      ((JCheckBox)comp).setBackground(UISettings.getApplicationBackground());
      panel.add(comp);

      //Combo dei parametri
      comp = (JComponent)(Class.forName( convert.toClass(guiType) ).newInstance());
      // nCombo counts created input components and is incremented only after instantiation
      // succeeds.
      nCombo++;
      
      ((DlCompInterface)comp).setMin(param.getMin());
      ((DlCompInterface)comp).setMax(param.getMax());
	  
      panel.add(comp);

      //Recupero il nome del panel
      panel.setName(name);

      //Lista di appoggio contenente i nomi di tutti i panel privi di listener
      localList.add(panel);

      log.add("-> costruito  correttamente"+name+" istanziando "+guiType);

      listener = new ParameterListener(param,comp);
      // "set" becomes the action command only when the component is a JButton; every listener is
      // also registered with the inherited panel.
      addListener(comp,listener,"set");
      
      // On this path the listener fires before items and value are loaded, so it sees the
      // component's freshly created state.
      listener.actionPerformed(new ActionEvent(comp,0,"action"));
      
      //Recupero la lista dei values per impostare la lista del button
      nodeParameter = localList.getNode(name);
      children = nodeParameter.getChildNodes();
      
      // Each "value" child adds one item in document order; other child nodes are ignored.
      for(int i=0; i < children.getLength(); i++)
      {
        
        if(children.item(i).getNodeName().equals("value"))
          set(comp,children.item(i).getFirstChild().getNodeValue());
            
       }
      
       // The parameter node's "value" attribute, as text, becomes the component's starting value.
       String value = nodeParameter.getAttributes().getNamedItem("value").getNodeValue();
      ((DlCompInterface)comp).setValue(value);
      // The local row panel goes into the inherited panel field, which is a different object.
      this.panel.add(panel);
      
    }catch(Exception ex){
      log.add("Error field() problemi MENTRE CERCO "+name);
      throw ex;
    }

  }
  
  /**
   * SAX path: name and guiType must be set on the fields before the call; the component also gets
   * the parameter context and the current panel's title.
   */
  public void runSAX() throws Exception {
    
    JPanel panel = new JPanel();
    JComponent comp = null;
    GroupBuilder group = null;
    ParameterBuilder param = null;
    ParameterListener listener = null;
    
    try{
      log.add("field() cerco "+name);
      
      //Recupero l'oggetto parametro con il nome parameterName dall'oggetto di appoggio
      param = (ParameterBuilder)localList.getParameter(name);
      group = localList.getGroup(param.getGroupName());
      
      if (isProtected(group.getProtection()))
        return;
      
      if ( !groupList.isInList(group))
        groupList.add(group);
      
      //Parametro e valore associato
      panel.add(new JLabel(param.getContext()));
      
      //Bottone di stampa
      comp = new JCheckBox();
      ((JCheckBox)comp).setSelected(group.getToPrint());
      ((JCheckBox)comp).setText("");
      ((JCheckBox)comp).setToolTipText("Send to Printer as Barcode ");
      ((JCheckBox)comp).addActionListener(new PrintListener(group));
      ((JCheckBox)comp).setBackground(UISettings.getApplicationBackground());
      panel.add(comp);
      
      //Combo dei parametri
      comp = (JComponent)(Class.forName( convert.toClass(guiType) ).newInstance());
      nCombo++;
      
      ((DlCompInterface)comp).setMin(param.getMin());
      ((DlCompInterface)comp).setMax(param.getMax());
      ((DlCompInterface)comp).setContext(param.getContext());
      ((DlCompInterface)comp).setGlobalContext(getPanel().getTitle());
      
      panel.add(comp);
      
      //Recupero il nome del panel
      panel.setName(name);
      
      //Lista di appoggio contenente i nomi di tutti i panel privi di listener
      localList.add(panel);
      
      log.add("-> costruito  correttamente"+name+" istanziando "+guiType);
      
      listener = new ParameterListener(param,comp);
      addListener(comp,listener,"set");
      
      // Items come from the context values collected by SingleParameter.runSAX, in the order they
      // were read.
      int size = param.nContextValues();
      for(int i=0; i<size; i++) {
        set(comp,param.getContextValue(i));
      }
      
      
      // A disabled parameter gets no value; its component is only switched off.
      if ( param.isEnable() ){
        String value = param.getValue().toString();
        ((DlCompInterface)comp).setValue(value);
      } else {
        ((DlCompInterface)comp).setEnable(false);
      }
      
      // Fired once the component holds its items and the value already read, so the parameter
      // and its rules start from the component's state.
      listener.actionPerformed(new ActionEvent(comp,0,"action"));
      this.panel.add(panel);
      
    }catch(Exception ex){
      log.add("Error field() problemi MENTRE CERCO "+name);
      throw ex;
    }
    
  }
  
  /**
   * The class checks are exact, so subclasses of JLabel or JButton get no text set here, and the
   * text is then added as an item through DlCompInterface.
   */
  void set(Component comp, String text)  throws Exception{

    String strLog= "----> set() ";

    try{

      if (comp.getClass() == Class.forName("javax.swing.JLabel"))
      	((JLabel)comp).setText(text);
      if (comp.getClass() ==Class.forName("javax.swing.JButton"))
      	((JButton)comp).setText(text);

      ((DlCompInterface)comp).addItem(text);

      strLog+=text+" ";
      log.add(strLog);

    }catch(ClassNotFoundException e){
      log.add("ERROR set(): GUI Class unknown "+comp.getClass());
      throw e;
    }

  }

  /**
   * JButton gets a plain action listener plus the command; any other component must implement
   * DlCompInterface to accept the listener.
   */
  void addListener(Component comp,Listener listener,String actionCommand)throws Exception{
   try{
    if (comp.getClass() == Class.forName("javax.swing.JButton")){
      ((JButton)comp).addActionListener(listener);
      ((JButton)comp).setActionCommand(actionCommand);
    }else
	((DlCompInterface)comp).addListener(listener);
   }catch(ClassNotFoundException e){
     log.printAll();
     log.add("addListener(): GUI Class unknown "+comp.getClass());
     throw e;
   }
   panel.add(listener); 
  }
}
