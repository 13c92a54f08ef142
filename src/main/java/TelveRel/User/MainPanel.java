/*
 * Base JPanel for one screen. It keeps a stack of Listener objects handed out last-in first-out, a
 * list of child MainPanels held outside the Swing component tree, and the title and read button
 * used when it is shown. Only labels and other Components added through Swing count in
 * getComponentCount, which is what LayoutBuilder arranges; Page arguments are dropped.
 */
package TelveRel.User;

import TelveRel.User.listener.Listener;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MainPanel extends JPanel {

  /**
   * getAndRemoveListener returns the last pushed listener first; popping an empty stack throws
   * EmptyStackException.
   */
  Stack vListener = new Stack();
  /**
   * A fresh JButton has no listeners, so doClick in specialBehaviorOnShow has no effect until
   * setReadButton supplies a button with listeners.
   */
  JButton readButton = new JButton();

  /**
   * Four slots, but the accessors read and write only index 0.
   */
  protected GroupListBuilder[] groupListBuilder = {new GroupListBuilder(),
                                                   new GroupListBuilder(),
                                                   new GroupListBuilder(),
                                                   new GroupListBuilder()};

  protected GroupBuilder endGroup = null;

  /**
   * Must be set before centerWindowsOnOwner, which dereferences it.
   */
  public Frame owner;

  Vector childrenPanel = new Vector();
  GridLayout gridLayout1 = new GridLayout();

  /** The title of this panel. */
  protected String title;

  public MainPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  //------------------------------------------------------------------
  private void jbInit() throws Exception {

    setBackground(UISettings.getApplicationBackground());
  }

  //-----------------
  public GroupListBuilder getGroupListBuilder() {
    return groupListBuilder[0];
  }

  public void setGroupListBuilder(GroupListBuilder v) {
    groupListBuilder[0] = v;
  }

  public void setEndGroup(GroupBuilder gr) {
    endGroup = gr;
  }

  public GroupBuilder getEndGroup() {
    return endGroup;
  }

  //---------------------------
  public void specialBehaviorOnShow() throws Exception {
    readButton.doClick();
  }

  //---------------------------
  public void specialBehaviorAfterShow() throws Exception {
  }
    
  //---------------------------
  public void specialBehaviorOnHide() throws Exception {
  }

  public void setReadButton(JButton btn) {
    readButton = btn;
  }
  
  public JButton getReadButton() {
    return readButton;
  }

  //---------------------------
  public void add(JLabel cl) {
   super.add((JLabel)cl);
  }

  public void add(Page cmp) {
  }

  public void add(MainPanel cp) {
    // Stored only in childrenPanel, not in the Swing hierarchy, so it is neither shown nor seen by
    // LayoutBuilder.
    childrenPanel.add(cp);
  }

  public int childrenPanelCount() {
    return childrenPanel.size();
  }

  //---------------------------
  public MainPanel getChildrenPanel(int i) {
    return (MainPanel)childrenPanel.get(i);
  }

//-----------------------------------------------------------------------------
  public void centerWindowsOnOwner(Window w) {
    // screenSize holds the owner's size. Example: an owner at (100, 50) sized 800x600 and a
    // 300x150 window give (350, 275). A window larger than the owner lands left of or above it.
    Dimension screenSize = owner.getSize(); //superficie di lavoro
    Dimension frameSize = w.getSize();
    w.setLocation(
        owner.getX() + ((screenSize.width - frameSize.width) / 2),
        owner.getY() + ((screenSize.height - frameSize.height) / 2));
  }

  public String getTitle() {
    return title;
  }

/**
 * Set the title of this main panel.
 *
 * @param title the title
 */
  public void setTitle(String title) {
    this.title = title;
  }


  //--- gestice la trasmissione del messaggio
  public Listener getAndRemoveListener() throws Exception {
    Listener l = (Listener) vListener.pop();
    return l;
  }

  public boolean isThereListener() throws Exception {
    return vListener.isEmpty() ? false : true;
  }

  //---
  public void removeListener() throws Exception {
    vListener.clear();
  }

  //---
  public boolean add(Listener c) {
    vListener.push(c);
    return true;
  }

}
