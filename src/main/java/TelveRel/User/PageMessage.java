/*
 * A message element that turns the named group from localList into a button on the current panel;
 * pressing it runs an ExecuteListener over a MessageBuilder of the group's name and context. A
 * protected group produces no widgets. runSAX also registers the message in globalMessageList. It
 * places a row before the button with the context label and a checkbox that starts from the
 * group's print flag and reports changes through a PrintMessageListener.
 */
package TelveRel.User;

import TelveRel.User.listener.ExecuteListener;
import TelveRel.User.listener.PrintMessageListener;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class PageMessage extends Base {

  public PageMessage() {
  }

  public void run() throws Exception {

    name = node.getAttributes().getNamedItem("name").getNodeValue();

    try {

      GroupBuilder group = localList.getGroup(name);

      // nuovo gruppo !
      GroupListBuilder groupList = new GroupListBuilder();

      // Checked before any widget is made, so a protected group adds nothing and leaves nButton
      // unchanged.
      if (isProtected(group.getProtection())) {
        return;

      }

      JButton btn = new JButton(group.getContext());
      nButton++;
      btn.setName(name);

      // The listener gets this element's own new group list, not a page's shared one.
      btn.addActionListener(new ExecuteListener(new MessageBuilder(name,
          group.getContext()), groupList, panel));

      panel.add(btn);
      log.add("--> addDefaulButton btn " + btn.getName() + "  " +
              panel.getName());

    }
    catch (Exception ex) {
      log.add("Error PegeMessage() costruzione " + name);
      throw ex;
    }
  }

  public void runSAX() throws Exception {
    try {

      GroupBuilder group = localList.getGroup(name);

      // nuovo gruppo !
      GroupListBuilder groupList = new GroupListBuilder();

      if (isProtected(group.getProtection())) {
        return;
      }

      JButton btn = new JButton(group.getContext());
      nButton++;
      btn.setName(name);
      MessageBuilder messageBuilder = new MessageBuilder(name,
          group.getContext());
      btn.addActionListener(new ExecuteListener(messageBuilder, groupList,
                                                panel));

      // Only the runSAX path registers the message globally; run does not.
      globalMessageList.add(messageBuilder);

      JPanel tmppanel=new JPanel();
      tmppanel.add(new JLabel(messageBuilder.getContext()));
      Component comp=new JCheckBox();
      ( (JCheckBox) comp).setSelected(group.getToPrint());
      ( (JCheckBox) comp).setText("");
      ( (JCheckBox) comp).setToolTipText("Send to Printer as Barcode ");
     
      ( (JCheckBox) comp).addActionListener(new PrintMessageListener(messageBuilder));
      (( (JCheckBox) comp)).setBackground(UISettings.getApplicationBackground());
      tmppanel.add(comp);
      tmppanel.add(new JLabel());
      tmppanel.setName(name);
      panel.add(tmppanel);
      panel.add(btn);
      log.add("--> addDefaulButton btn " + btn.getName() + "  " +
              panel.getName());

    }
    catch (Exception ex) {
      log.add("Error PegeMessage() costruzione " + name);
      throw ex;
    }
  }
}
