/*
 * Callbacks for two milestones: parsing of the XML GUI description finished, and GUI creation
 * finished.
 */
package TelveRel.User;

import java.util.EventListener;
import java.util.EventObject;

public interface GUIBuilderListener extends EventListener {
 public void parsingXMLGUIDescriptionComplete(EventObject event);
 public void guiCreationComplete(EventObject event);
}
