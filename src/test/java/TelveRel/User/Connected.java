package TelveRel.User;

import TelveRel.DeviceService.DeviceMessages.GUIDescMessage;
import TelveRel.DeviceService.DeviceServer;
import TelveRel.DeviceService.NewDeviceServiceFactory;
import TelveRel.Hardware.HWFactory;
import TelveRel.Hardware.Parser;
import TelveRel.ScannerFixture;
import TelveRel.User.listener.CommandListener;
import java.awt.Component;
import java.awt.Container;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The program connected to the simulated scanner, as the wizard leaves it: the device server, and
 * the configuration tree built from the description it sent (read at connect).
 */
class Connected implements AutoCloseable {

    final ScannerFixture fixture = new ScannerFixture();
    final Parser parser;
    final DeviceServer server;
    final XMLGUIBuilder gui = new XMLGUIBuilder(null);
    final RootPanel root;

    Connected() throws Exception {
        // Field initializers run before this body, so the fixture's port and portName exist when
        // create runs.
        parser = new HWFactory().create(0, false, null);
        server = new NewDeviceServiceFactory(true).create(parser);
        // Hands the server to the pages' listeners before any page is built.
        new CommandListener().setDeviceServer(server);
        // The description message's buffer holds the name of the description file the tree is
        // built from.
        gui.setFileName(server.sendMessage(new GUIDescMessage()).getBuffer().toString());
        root = (RootPanel) gui.buildDescrXML();
        root.specialBehaviorOnShow();
    }

    /** Shows a page of the tree by its title, as a click on its node does. */
    MainPanel show(String title) throws Exception {
        // Depth-first over the tree. The first page with a matching title is shown.
        for (java.util.Enumeration e = root.root.depthFirstEnumeration(); e.hasMoreElements(); ) {
            Object node = ((DLTreeNode) e.nextElement()).getUserObject();
            if (node instanceof Page && title.equals(((Page) node).title)) {
                ((Page) node).runSAX();
                ((Page) node).panel.specialBehaviorOnShow();
                return ((Page) node).panel;
            }
        }
        throw new IllegalArgumentException(title);
    }

    /** The field of a parameter on a page, found by the label in front of it. */
    static JComponent field(Container page, String label) {
        // Searches depth first. A label's field is the next DlCompInterface after it among its
        // siblings, otherwise nested containers are searched. Returns null when the label is not
        // found.
        Component[] all = page.getComponents();
        for (int i = 0; i < all.length; i++) {
            // A label with no field after it among its siblings does not stop the search.
            if (all[i] instanceof JLabel && label.equals(((JLabel) all[i]).getText()))
                for (int j = i + 1; j < all.length; j++)
                    if (all[j] instanceof TelveRel.User.Gui.DlCompInterface)
                        return (JComponent) all[j];
            if (all[i] instanceof Container) {
                JComponent found = field((Container) all[i], label);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Returns the first button with this text, searching depth first, or null if none has it.
     */
    static AbstractButton button(Container page, String text) {
        for (Component c : page.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                return (AbstractButton) c;
            if (c instanceof Container) {
                AbstractButton found = button((Container) c, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** What the scanner holds, asked directly. */
    String scanner(String codes) throws Exception {
        // Bypasses the device server and asks the scanner itself. Codes are separated by spaces,
        // and the answer holds each code with its value, as in "BV150 ".
        return new String(parser.parse("$+$!" + codes + " $-").getDataBuffer());
    }

    public void close() throws Exception {
        parser.disconnect();
        fixture.close();
    }
}
