/*
 * Sends the root panel's accumulated groups when Save or Update is pressed. If an end group was
 * recorded by StartListener, it is added to the list only long enough to create the GUIGroupList.
 * The list is wrapped with this button's MessageBuilder and sent, and then the format buttons are
 * enabled again.
 */
package TelveRel.specialclass.AdvancedFormatting;

import TelveRel.DeviceService.DeviceMessages.GUIGroupList;
import TelveRel.User.GroupBuilder;
import TelveRel.User.MessageBuilder;
import TelveRel.User.listener.Listener;

import java.awt.event.ActionEvent;

public class FinishListener extends Listener {
    MessageBuilder    messageBuilder;
    AdvMainPanel rootPanel;

    public FinishListener(MessageBuilder messageBuilder,AdvMainPanel panel) {
        this.messageBuilder = messageBuilder;
        rootPanel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        GUIGroupList guiGroupList = null;
        GroupBuilder endGr = rootPanel.getEndGroup();
        if (endGr != null) {
            rootPanel.getGroupListBuilder().add(endGr);
            guiGroupList = rootPanel.getGroupListBuilder().create();
            sendMessage(messageBuilder.create(guiGroupList));
            // Removing the end group after sending keeps the list at page groups only, so a second
            // click does not add it twice.
            rootPanel.getGroupListBuilder().remove(endGr);
        } else {
            guiGroupList = rootPanel.getGroupListBuilder().create();
            sendMessage(messageBuilder.create(guiGroupList));
        }
        rootPanel.enableButton(true);
    }
}
