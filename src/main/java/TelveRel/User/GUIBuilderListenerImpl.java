/*
 * Forwards both GUIBuilderListener events to a GUIBuilderPanel. It passes only each event's source
 * object, not the event itself.
 */
package TelveRel.User;

import java.util.EventObject;

class GUIBuilderListenerImpl implements GUIBuilderListener{

  GUIBuilderPanel wizardMember=null;

  public GUIBuilderListenerImpl(GUIBuilderPanel wizardMember){
   this.wizardMember=wizardMember;
  }


  public void parsingXMLGUIDescriptionComplete(EventObject event) {
   wizardMember.parsingXMLGUIDescriptionComplete(event.getSource());
  }

  public void guiCreationComplete(EventObject event){
   wizardMember.guiCreationComplete(event.getSource());
  }

}
