/*
 * Rebuilds a MainPanel in place. Its current children are sorted by runtime class into a bottom
 * row of buttons, a scrollable GridBag form of check/label/field rows, and bordered groups opened
 * by non-blank labels, with the panel title shown in bold on top. build must run first, since it
 * stores the panel and the child count that every later step reads. Errors are not passed to the
 * caller; they are written to the nested Log and to standard output.
 */
package TelveRel.User;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class LayoutBuilder {
  /**
   * Resolves to the nested LayoutBuilder.Log, which shadows the package-level Log inside this
   * class; its add always stores the entry and echoes it only when print is set.
   */
  Log log = new Log(this);
  /**
   * Child count captured by build; builListComp copies only this many children, so build must set
   * it before any layout method runs.
   */
  int ncomp = 0;
  MainPanel panel;


//-----------------------------------------------------------------------------
// BUILD il panel
  public void build(MainPanel panel) {
    this.panel = panel;
    ncomp = panel.getComponentCount();
    // Failures are logged rather than rethrown, so the caller always gets the panel back in
    // whatever state the layout reached.
    try {
      setComplexlayout();
    } catch (Exception e) {
      log.add("Error LayoutBuilder in " + panel.getName());
      log.printAll();
      log.addAndPrintln("Error message: " + e.getMessage());
    }
  } //end build

//-----------------------------------------------------------------------------
// costruisce una lista con i componeti
  private Vector builListComp() {
    Vector v = new Vector();
    for (int i=0; i < ncomp; i ++) {
      v.add(panel.getComponent(i));
    }
    return v;
  }

//-----------------------------------------------------------------------------
  private void setSimplelayout() {
    try {
      Vector v = builListComp();            // costruisce una lista con i componeti
      panel.removeAll();
      panel.setLayout(new BorderLayout());
      log.removeAllElements();
      log.add("Costruisco  " + panel.getName() + " con nro elem" + ncomp);
      panel.add((Component) v.get(0), BorderLayout.NORTH);
      panel.add((Component) v.get(1), BorderLayout.CENTER);
      JPanel jbtnPanel = new JPanel();
      jbtnPanel.add((Component) v.get(1));
      panel.add(jbtnPanel, BorderLayout.SOUTH);
    } catch (Exception e){
      log.add("Errore LayoutBuilder.setSimpleLayout");
      log.printAll();
    }
  }//end setSimplelayout


//-----------------------------------------------------------------------------
  private void setComplexlayout() {
    // Everything is built into new containers first; the panel itself is cleared and refilled only
    // at the end, with the title, the scroll container and the button row.
    try {
      // The log is cleared for each layout, so printAll on failure shows only this panel's build
      // messages.
      log.removeAllElements();
      log.add("Costruisco  " + panel.getName() + " con nro elem " + ncomp);

// il titolo
      JLabel jTitle = new JLabel(panel.getTitle());
      jTitle.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
      jTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

// il pannello in basso con i bottoni di comando
      JPanel jbtnPanel = new JPanel();
      jbtnPanel.setBackground(UISettings.getApplicationBackground());

// il panello che costituisce il contenitore con scrolling
      JPanel jctrlPanel = new JPanel() {
        public void paint(Graphics g) {
          super.paint(g);
        }
      };
      jctrlPanel.setBorder(null);
      jctrlPanel.setBackground(UISettings.getApplicationBackground());

// ??? Forse possiamo evitare di creare un pannello normale e poi un JPanel ???

// il pannello con il Layout che include i JLabel e il Pannello gird
      JPanel gridpanel = new JPanel() {
        public void paint(Graphics g) {
          super.paint(g);
        }
      };
     gridpanel.setBackground(UISettings.getApplicationBackground());

// gestore lo scrolling
      JScrollPane jScrollPane1 = new JScrollPane(gridpanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                 jScrollPane1.getVerticalScrollBar().setBlockIncrement(10);
                 jScrollPane1.getVerticalScrollBar().setUnitIncrement(10);
                 jScrollPane1.getHorizontalScrollBar().setBlockIncrement(10);
                 jScrollPane1.getHorizontalScrollBar().setUnitIncrement(10);

       jctrlPanel.setLayout(new BorderLayout());
       jctrlPanel.add(jScrollPane1, BorderLayout.CENTER);

// ora organizza i componenti

      GridBagLayout grid = new GridBagLayout();

    // This one constraints object is reused for every cell; setConstraints stores a copy, so later
    // changes to c do not alter cells already placed.
    GridBagConstraints c = new GridBagConstraints();
    gridpanel.setLayout(grid);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = new Insets(5,5,0,0);//top padding
    c.weightx = 1.0;
    c.anchor = GridBagConstraints.NORTHEAST;

     // Snapshot taken before anything moves: adding a child to another container removes it from
     // this panel, which would shift the indexes of a live walk.
     Vector v = builListComp(); // costruisce una lista con  i componeti
     int ncomp = 0;
     int row = 0;

      // Style 1 is Font.BOLD.
      jTitle.setFont(new Font("Dialog", 1, 16));
      JPanel titledPanel = null;
      JLabel labelForThisTitledPanel = null;
      boolean elementsInTitledPanel = false;
     // Example: [JPanel A, JLabel "Setup", JPanel B, JLabel "Extra", JLabel "Net", JPanel C,
     // JButton OK] puts A straight into the grid and B inside a "Setup" group, which is added when
     // "Extra" arrives. The bare "Extra" label is added when "Net" opens, because it got no rows.
     // C goes inside "Net", which is added after the loop, and OK goes to the bottom row.
     for(int i=0; i < v.size(); i ++) {

       // Matching is on the runtime class name, so a subclass declared outside javax.swing, such
       // as an anonymous one, falls into no branch and is dropped when the panel is cleared.
       if (v.get(i).getClass().getName().startsWith("javax.swing.JButton")) {
         log.add("Aggiungo il btn "+ ((JComponent)v.get(i)).getName() + i);
         jbtnPanel.add((Component) v.get(i));
       }
// incominciamo l'organizzazione dei punsanti.
// sfruttiamo il fatto che ora ogni gruppo e formato da uno stack di pagine

       if(v.get(i).getClass().getName().startsWith("javax.swing.JPanel")) {

         // Each row panel must hold at least three children, read as label, check and field; fewer
         // throws and ends the layout in the catch below. Cells go check first, then the iconed
         // label (RELATIVE, next to last), then the field (REMAINDER, which ends the row and takes
         // the spare width).
         if(titledPanel==null){ //not in Titled panel
          // organizziamo i 3 componenti

          Component lab = ((JPanel)v.get(i)).getComponents()[0]; //JLabel
          Component chk = ((JPanel)v.get(i)).getComponents()[1];
          Component cmp = ((JPanel)v.get(i)).getComponents()[2];
          c.insets = new Insets(2, 6, 2, 2);//top padding
          c.gridwidth = 1;
          c.weightx = 0.0;
          c.fill = GridBagConstraints.NONE;
          grid.setConstraints(chk, c);
          gridpanel.add(chk);

          ((JLabel) lab).setIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("printer-nometal.gif"))));
          c.insets = new Insets(2, 0, 2, 2);//top padding
          c.gridwidth = GridBagConstraints.RELATIVE;
          c.weightx = 0.0;
          c.fill = GridBagConstraints.HORIZONTAL;
          grid.setConstraints((Component) lab, c);
          gridpanel.add((Component) lab);

          c.gridwidth = GridBagConstraints.REMAINDER;
          c.weightx = 1.0;
          c.fill = GridBagConstraints.HORIZONTAL;
          c.insets = new Insets(2, 2, 2, 20);//top padding
          grid.setConstraints(cmp, c);
          gridpanel.add(cmp);
         }
         else{// contained in Titled panel
          // organizziamo i 3 componenti
          Component lab = ((JPanel)v.get(i)).getComponents()[0];
          // Same three-cell row, but placed by the open group's own GridBagLayout and with a right
          // inset of 6 instead of 20.
          Component chk = ((JPanel)v.get(i)).getComponents()[1];
          Component cmp = ((JPanel)v.get(i)).getComponents()[2];
          c.insets = new Insets(2, 6, 2, 1);//top padding
          c.gridwidth = 1;
          c.weightx = 0.0;
          c.fill = GridBagConstraints.NONE;
          ((GridBagLayout)titledPanel.getLayout()).setConstraints((Component) chk, c);
          titledPanel.add(chk);

          ((JLabel) lab).setIcon(new ImageIcon(Toolkit.getDefaultToolkit().createImage(getClass().getResource("printer-nometal.gif"))));
          c.insets = new Insets(2, 0, 2, 2);//top padding
          c.gridwidth = GridBagConstraints.RELATIVE;
          c.weightx = 0.0;
          c.fill = GridBagConstraints.HORIZONTAL;
          ((GridBagLayout)titledPanel.getLayout()).setConstraints((Component) lab, c);
          titledPanel.add((Component) lab);

          c.gridwidth = GridBagConstraints.REMAINDER;
          c.weightx = 1.0;
          c.fill = GridBagConstraints.HORIZONTAL;
          c.insets = new Insets(2, 2, 2, 6);//top padding
          ((GridBagLayout)titledPanel.getLayout()).setConstraints((Component) cmp, c);
          titledPanel.add(cmp);
          // Records that the open group has at least one row, so closing it adds the bordered
          // panel instead of its bare label.
          elementsInTitledPanel=true;
         }//end contained in panel
       }

       // Blank or whitespace-only labels are skipped; any other label closes the open group and
       // starts a new one, titled with its untrimmed text.
       if (v.get(i).getClass().getName().startsWith("javax.swing.JLabel")) {
         // a JLabel might start a TitledPanel...
         String s=((JLabel)v.get(i)).getText().trim();
         if(!s.equals("")){
           if(titledPanel!=null){ // Close and add. (in panel exist yet)
             // The first gridwidth is overwritten at once; REMAINDER gives the group or label a
             // full row of its own.
             c.gridwidth = 1;
             c.fill = GridBagConstraints.HORIZONTAL;
             c.gridwidth = GridBagConstraints.REMAINDER;
             c.insets = new Insets(7, 5, 7, 5);//top padding
             // A group with no rows is replaced by its label, so an empty bordered box never
             // appears.
             if(elementsInTitledPanel){
               grid.setConstraints((Component) titledPanel, c);
               gridpanel.add((Component) titledPanel);
             }
             else{
               grid.setConstraints(labelForThisTitledPanel, c);
               gridpanel.add(labelForThisTitledPanel);
             }
           }
           //titledPanel
           TitledBorder borderT = new TitledBorder(((JLabel)v.get(i)).getText());
           titledPanel = new JPanel(new GridBagLayout());
           titledPanel.setBackground(UISettings.getApplicationBackground());
           labelForThisTitledPanel=(JLabel)v.get(i);
           elementsInTitledPanel=false;
           titledPanel.setBorder(borderT);
          }
       }
     }
// add last Titled panel...
      if(titledPanel!=null){   // last Titled panel
         c.gridwidth = 1;
         c.fill = GridBagConstraints.HORIZONTAL;
         c.gridwidth = GridBagConstraints.REMAINDER;
         c.insets = new Insets(7, 5, 7, 5);//top padding
       if(elementsInTitledPanel){
         grid.setConstraints((Component) titledPanel, c);
         gridpanel.add((Component) titledPanel);
       }
       else{
         grid.setConstraints(labelForThisTitledPanel, c);
         gridpanel.add(labelForThisTitledPanel);
       }
     }

//-----------------------------
// utlizza panel automatico
// organizza l'insieme

     panel.removeAll();
     panel.setLayout(new BorderLayout());
     panel.add(jTitle, BorderLayout.NORTH);
     panel.add(jctrlPanel, BorderLayout.CENTER);
     panel.add(jbtnPanel, BorderLayout.SOUTH);
    } catch (Exception e) {
      log.add("Errore LayoutBuilder.setComplexLayout panel:" + panel.getName());
      log.printAll();
      e.printStackTrace();
    }
  }//end setComplexlayout

//************************************************************************************************
  static class Log extends Vector{
     boolean print;
     private final LayoutBuilder layoutBuilder;

     Log(LayoutBuilder builder){
        super();
        this.layoutBuilder = builder;
        this.print = false;
     }

     public void setPrint(boolean v) {
       print = v;
     }
    public boolean add(Object o){
      super.add(o);
      if (print) System.out.println((String)o);
      return true;
    }

    public boolean addAndPrint(Object o) {
      super.add(o);
      System.out.print((String)o);
      return true;
    }

    public boolean addAndPrintln(Object o) {
      super.add(o);
      System.out.println((String)o);
      return true;
    }

    public void printAll() {
      for (int i=0; i < this.size(); i++)
        System.out.println((String)this.get(i));
    }

  }

}
