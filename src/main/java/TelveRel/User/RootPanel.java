/*
 * Shows a configuration screen as a split pane, with a tree of pages and panels on the left and
 * the panel for the selected node on the right. The tree's root node wraps the info panel, and add
 * builds subtrees under it by recursing through each page's or panel's children. Tree selections
 * are not applied at once: TreeHandler records the selected node and a polling thread shows it on
 * the Swing thread after at least one quiet 200 ms tick, while a mouse click shows the recorded
 * node immediately and cancels the pending one. Showing the root panel also asks the device for
 * its settings and stores the reply's group list.
 */
package TelveRel.User;

import TelveRel.DeviceService.Data;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.User.listener.CommandListener;
import TelveRel.User.listener.EventListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;

public class RootPanel extends MainPanel
{
  /*
   * Variabili globali  di RootPanel
   */
  public DLTreeNode root    = null;
 /**
  * Parte grafica
  */
  JSplitPane jSplitPane = new JSplitPane();
  JLabel jLabel1 = new JLabel();
  InfoPanel infoPanel = new InfoPanel();
  /**
   * The panel now on the right side of the split pane; showPanel replaces it, and setTitle writes
   * to it.
   */
  MainPanel currentPanel = infoPanel;
  Container backgroundPanel = new Container();

  Image logoDatalogic = Toolkit.getDefaultToolkit().createImage(getClass().getResource("Logo_4C_8bit2.gif")),
        logoLettore = Toolkit.getDefaultToolkit().createImage(getClass().getResource("logoSmall.gif"));

  JLabel labelLogo = new JLabel(new ImageIcon(logoDatalogic)),
         labelLettore = new JLabel(new ImageIcon(logoLettore));

  JTree jTree;
  JScrollPane jPanelTree = new JScrollPane();

  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanelDettagli = new JPanel();
  JLabel jTitoloDettagli = new JLabel();
  JScrollPane jScrollPane1 =new JScrollPane(
                                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
                                        );
  JPanel jleftPanel= new JPanel();
  JTable jTableDettagli = new JTable();
  BorderLayout borderLayout3 = new BorderLayout();



 /**
  * Costruttore
  */
  public RootPanel()
  {
   init();
  }

  public void init()
  {
   try
   {
    jbInit();
   }  catch (Exception e)
   {
    e.printStackTrace();
   }
  }
  private void jbInit() throws Exception
  {
    jSplitPane.setMinimumSize(new Dimension(202, 50));
    jSplitPane.setPreferredSize(new Dimension(202, 50));
   setLayout(new BorderLayout());
   //create the tree by passing in the root node
    DefaultTreeCellRenderer rend=new DefaultTreeCellRenderer();
    // Leaf nodes get one icon, and branch nodes get a second icon whether they are open or closed.
    ImageIcon ic=new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("blue-ball.gif")));
    rend.setLeafIcon(ic);
    ic= new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("bullet7.gif")));
    rend.setClosedIcon(ic);
    rend.setOpenIcon(ic);
    jLabel1.setFont(new java.awt.Font("Dialog", Font.ITALIC, 18));
    // The tree root carries the info panel as its user object, and showPanel takes the root's user
    // object directly as the panel to show.
    root = new DLTreeNode(currentPanel);
    jTree = new JTree(root);
    jTree.setCellRenderer(rend);
    // Client property read by the Metal look and feel to draw connecting lines between nodes.
    jTree.putClientProperty("JTree.lineStyle", "Angled");

    jTitoloDettagli.setText("Configuration Parameters");
    jScrollPane1.getViewport().setLayout(borderLayout3);
    jTableDettagli.setMinimumSize(new Dimension(100, 100));
    jTableDettagli.setMaximumSize(new Dimension(500, 400));
    jTableDettagli.setPreferredSize(new Dimension(100, 100));
    jTableDettagli.setGridColor(new Color(193, 209, 232));

    jPanelDettagli.setLayout(borderLayout2);



    jleftPanel.setBackground(Color.white);
    jleftPanel.setLayout(new BorderLayout());
    jleftPanel.add(labelLettore, BorderLayout.NORTH);
    jleftPanel.add(jPanelTree, BorderLayout.CENTER);

    // The left side stacks the small logo above the scrollable tree, and the right side starts
    // with the info panel.
    jSplitPane.add(jleftPanel, "left");
    jSplitPane.add(currentPanel, "right");

    jPanelTree.getViewport().add(jTree);
    jPanelTree.setBorder(null);
    jPanelDettagli.add(jTitoloDettagli, BorderLayout.NORTH);
    jPanelDettagli.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTableDettagli, BorderLayout.CENTER);

    jTableDettagli.setShowGrid(true);

      TreeHandler treeHandler = new TreeHandler(this);
      // The polling thread is started once per RootPanel and loops until it is interrupted; the
      // same handler also receives the tree's selection and mouse events.
      new Thread(treeHandler).start();
      jTree.addTreeSelectionListener(treeHandler);
      jTree.addMouseListener(treeHandler);
      add(jSplitPane, BorderLayout.CENTER);


  }
  /*
   * funzione per i titoli dell'oggetto MainPanel
   */
  public void setTitle(String title) {
    // Titles both this panel and whichever panel is shown on the right at the moment of the call.
    super.setTitle(title);
    currentPanel.setTitle(title);
  }

  public void add(JLabel a) {
    // Only applies a bold italic 16 pt Dialog font to the label; nothing else is done with it.
    a.setFont(new java.awt.Font("Dialog", Font.BOLD | Font.ITALIC, 16));
  }

  /*
   * Aggiunge una Page su un nodo Root. Il campo root è istanziato direttamente
   * dal rootPanel.
   */
  public void add(Page p) {
    // Only the page's children become nodes, attached directly under the root; the page itself
    // gets no node of its own.
    createTree(root, p);
  }

  /*
   * Aggiunge un MainPanel su un nodo Root. Il campo root è istanziato direttamente
   * dal rootPanel.
   */
  public void add(MainPanel p) {
    // Unlike add(Page), the panel itself gets a node under the root, and its children are then
    // nested beneath that node.
    DLTreeNode node;
    node = new DLTreeNode(p);
    root.add(node);
    createTree(node, p);
  }

  /*
   * Funzione chiamata ricorsivamente per aggiungere i figli.
   */
  void createTree(DLTreeNode root, Page p) {
    // Depth first: each child node is attached before that child's own children, so the tree order
    // follows the children indexes at each level.
    for (int i = 0; i < p.childrenPanelCount(); i++) {
      Page son = p.getChildrenPanel(i);
      DLTreeNode nodo = new DLTreeNode(son);
      root.add(nodo);
      createTree(nodo, son);
    }
  }

  /*
   * Funzione chiamata ricorsivamente per aggiungere i figli.
   */
  void createTree(DLTreeNode root, MainPanel p) {
    for (int i = 0; i < p.childrenPanelCount(); i++) {
      MainPanel son = p.getChildrenPanel(i);
      DLTreeNode nodo = new DLTreeNode(son);
      root.add(nodo);
      createTree(nodo, son);
    }
  }
  
  public void specialBehaviorOnShow() throws Exception {
     System.out.println("on Show di RootPanel");
     // Selecting row 0 fires valueChanged, so the handler queues the root panel to be shown on a
     // later polling tick.
     jTree.setSelectionRow(0);
     jTree.expandRow(0);
      GUIMessage mess;
      // Sends a read request built from this panel's group list and waits for the reply message.
      mess = new CommandListener().sendReadMessage(this.getGroupListBuilder().create());
      // An error reply is reported through the event listener and leaves the group list builder
      // unchanged.
      if (mess.getName().startsWith("ERROR")) {
          Data data = new Data();
          data.setMessageState("ERROR: Problem while sending request for device setting");
          new EventListener().update(null,data);
          return;
      }
      this.getGroupListBuilder().setBuilder(mess.getGroupList());
  }
  
  public void specialBehaviorOnHide() throws Exception {
      
  }

  
  /**
   * These setters always write to the info panel, even when another panel is shown on the right.
   */
  public void setDeviceName(String deviceName) {
      this.infoPanel.setDeviceName(deviceName);
  }
  
  public void setSWRelease(String swRelease) {
      infoPanel.setSWRelease(swRelease);
  }
  
  public void setPortName(String portName) {
     infoPanel.setPortName(portName);
  
  }
  
  public void setCompanyLogo(javax.swing.ImageIcon image) {
     infoPanel.setCompanyLogo(image);
  }
  
  public void setModelName(String model) {
     infoPanel.setModelName(model);
  
  }
  public void setDeviceImage(javax.swing.ImageIcon image) {
    infoPanel.setDeviceImage(image);
  }
  
/*
 *
 * TreeHandler gestisce gli eventi relativi al tree.
 * Nella nuova implementazione gli eventi sui nodi possono essere generati
 * a causa di un ritardo nella risposta ai comandi inviati al lettore.
 * Bisogna quindi impedire un cambio di pannello se il pannello corrente
 * non ha computato la richiesta di inviocomando e la sua risposta.
 */
  static public class TreeHandler extends MouseAdapter
                                  implements TreeSelectionListener, Runnable
  {
      private final RootPanel rootPanel;
      
      /**
       * Milliseconds the polling thread sleeps between checks of the selection state.
       */
      final int timeBase;
      final int NOT_MODIFIED;
      final int MODIFIED;
      final int READY_TO_SHOW;
      
      DLTreeNode panelToShow;
      /**
       * Goes NOT_MODIFIED -> MODIFIED on a selection, MODIFIED -> READY_TO_SHOW on the next tick,
       * and back to NOT_MODIFIED whenever getPanel reads the node.
       */
      int panelToShowState;
      
      public TreeHandler(RootPanel rootPanel){
          this.rootPanel = rootPanel;
          timeBase = 200;// time base in millisecond
          NOT_MODIFIED = 0;
          MODIFIED = 1;
          READY_TO_SHOW = 2;
          panelToShowState = NOT_MODIFIED;
      }

   public void mouseClicked(MouseEvent e) {
       // A click is delivered after the selection, so getPanel picks up the node that was just
       // selected and resets the state, so the polling thread will not show it a second time.
       showPanel(getPanel());
  }
     
  public void valueChanged(TreeSelectionEvent e) {
      DLTreeNode  ud= (DLTreeNode)e.getPath().getLastPathComponent();
      setPanel(ud);
  }
   
   /**
    * Each new selection sets the state back to MODIFIED, even if it was READY_TO_SHOW, so fast
    * successive selections keep postponing the switch until one full tick passes with no new
    * selection.
    */
   synchronized void setPanel(DLTreeNode panel){
       panelToShow = panel;
       panelToShowState = MODIFIED;
   }
   
  public void run(){
      while(true){
          switch(panelToShowState){
              // The literals 1 and 2 match MODIFIED and READY_TO_SHOW; for example, a selection
              // made just before a tick becomes ready on that tick and is shown on the next one,
              // about 200 ms later.
              case 1:
                  setReadyToShowState();
              break;
              case 2:
                  // Shown on the Swing thread, as a click shows it, so the two never swap the
                  // panels at the same time. Falls through into default, which only breaks.
                  final DLTreeNode toShow = getPanel();
                  try{
                      SwingUtilities.invokeAndWait(new Runnable(){
                          public void run(){
                              showPanel(toShow);
                          }
                      });
                  }catch (InterruptedException ex){
                      // An interrupt during the wait ends the polling thread for good, just as an
                      // interrupt during the sleep below does.
                      return;
                  }catch (Exception ex){
                      ex.printStackTrace();
                  }
              default:
              break;
          }
          try{
              Thread.sleep(timeBase);
          }catch (Exception ex){
              return;
          }
      }
  }
  
  /**
   * Reading the node also clears the state, so one selection can be shown only once, whether by a
   * click or by the poller.
   */
  synchronized DLTreeNode getPanel(){
      panelToShowState = NOT_MODIFIED;
      return panelToShow;
  }

  boolean isTherePanelToShow(){
      return (panelToShowState == READY_TO_SHOW);
  }
  
  synchronized void setReadyToShowState(){
      // Promotes only a pending selection; any other state is left unchanged.
      if(panelToShowState == MODIFIED) panelToShowState = READY_TO_SHOW;
      
  }

  
  /**
   * The order is: hide hook on the old panel, resolve the new one, show hook, swap in the split
   * pane, after-show hook; if any of these throws, the rest is skipped and the exception is
   * printed.
   */
  void showPanel(DLTreeNode panel) {
      try{
        // The hide hook runs before the node's object is resolved, so it has already run on the
        // old panel when the method returns early below.
        rootPanel.currentPanel.specialBehaviorOnHide();
        MainPanel newMain;
        
        if(panel.isRoot()) { // oggetto root del tree
            newMain = (MainPanel)panel.getUserObject();
        }
        else{
            // A Page node is shown through the panel its runSAX fills in, so the page's name and
            // title are applied again on every visit.
            if(Page.class.isAssignableFrom(panel.getUserObject().getClass())){
                  Page currentPage = (Page)panel.getUserObject();
                  currentPage.runSAX();
                  newMain = currentPage.panel;
            }
            else
            {
                // isInstance on a MainPanel class object accepts MainPanel and any of its
                // subclasses.
                if (new MainPanel().getClass().isInstance(panel.getUserObject())) {
                   newMain = (MainPanel)panel.getUserObject();
              }
              else
              {
               // Nodes that hold a String return with no message; any other type is logged as
               // unknown, and the old panel stays on screen.
               if (panel.getUserObject().getClass().isInstance(new String()))return;
                  System.out.println("Warning: RootPanel: oggetto sconosciuto " +
                                    panel.getUserObject().toString());
                  return;
              }
          }
        }
        // The show hook runs before the swap, so an exception from it keeps the old panel in
        // place.
        newMain.specialBehaviorOnShow();
        rootPanel.jSplitPane.remove(rootPanel.currentPanel);
        rootPanel.currentPanel = newMain;
        rootPanel.jSplitPane.add(rootPanel.currentPanel,"right");
        // Moves the divider to the tree's preferred width plus 20 pixels, so the tree stays fully
        // visible after every switch.
        rootPanel.jSplitPane.setDividerLocation(rootPanel.jTree.getPreferredSize().width + 20);
        newMain.specialBehaviorAfterShow();
      }catch(Exception e){
          System.out.println("Problemi con il cambio di pannello ");
          e.printStackTrace();
      }
  }
}
}
