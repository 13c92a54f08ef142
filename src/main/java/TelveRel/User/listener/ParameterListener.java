package TelveRel.User.listener;

import TelveRel.User.Gui.DlCompInterface;
import TelveRel.User.ParameterBuilder;

import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

/**
 * Listener per Parametri e Group, attraverso un' interfaccia che ne nasconde le differenze di modo di operare.
 */
public class ParameterListener extends Listener
    implements RefreshInterface
{
  /**
   * The constructor registers this listener as the builder's refresh target, so the builder calls
   * refresh when its value changes.
   */
  ParameterBuilder theBuilder;
  JComponent    component;

  /**
   * @param paramB parametro costruttore del listener
   */
  public ParameterListener(ParameterBuilder paramB)
  {
    theBuilder=paramB;
    theBuilder.setRefreshObject(this);
  }


  public ParameterListener(ParameterBuilder paramB,JComponent comp)
  {
    theBuilder=paramB;
    component=comp;
    theBuilder.setRefreshObject(this);
  }

  /**
   * Intercetta la pressione di un bottone e ne notifica l' esito, in questo caso passa il comando al ParameterBuilder.
   *
   * @param evento catturato.
   */
  public void actionPerformed(ActionEvent ev)
  {
    // Any action command beginning with "Read" refreshes the component from the builder instead of
    // writing to it.
    if(ev.getActionCommand().startsWith("Read"))
    {
      this.refresh();
      return;
    }

    try
    {
      // The event source must implement DlCompInterface; otherwise the builder receives the
      // placeholder text set in the catch block.
      String val=((DlCompInterface)ev.getSource()).getValue();

      if(val!=null)
        theBuilder.setValue(val);
      else
        theBuilder.setValue(val);
    }

    catch (Exception e)
    {
      System.out.println("Class cast Exception in "+theBuilder.getName());
      e.printStackTrace();
      theBuilder.setValue(new String("ParameterListener: non match"));
      System.out.println("ParamtererListener: nono match"+
                         ev.getSource().getClass().getName()+
                         ((JComponent)ev.getSource()).getName());
    }
  }


  /**
   * Intercetta l' evento di inserimento di testo e aggiorna il valore del builder.
   */
  public void insertUpdate(DocumentEvent e)
  {
    String text=null;
    try
    {
      Document doc=e.getDocument(); //doc mi permette di ottenere il doc contenuto
      // The whole document text, trimmed, replaces the builder value on every edit, not only the
      // inserted fragment.
      text=doc.getText(0,e.getDocument().getLength());
      if(text!=null)
        text=text.trim();
      theBuilder.setValue(text);
    }
    catch (Exception ex)
    {
      System.out.println("ERROR insertupdate."+ex.getMessage());
    }
  }

  /**
   * Intercetta la rimozione di testo.
   */
  public void removeUpdate(DocumentEvent e)
  {
    // Removals are handled the same way, so the builder always holds the complete current text.
    insertUpdate(e);
  }


  /**
   * Only the one-argument constructor leaves component null, in which case the casts below fail
   * and the outer catch just logs the problem.
   */
  public void refresh()
  {
    Object value=null;
    boolean isEnable=true;

    try
    {
      value=theBuilder.getValue();
      isEnable=theBuilder.isEnable();
      if(isEnable)
      {
      try{
        ((DlCompInterface)component).setValue(value);
         }
      catch(Exception e)
      {
        System.out.println("ParameterListener Refresh() component.setValue ERROR di "+theBuilder.getName());
        e.printStackTrace();
      }
      // The value is written back to the builder only while the builder is enabled.
      theBuilder.setValue(value);
      }
      ((DlCompInterface)component).setEnable(isEnable);
      component.setOpaque(isEnable);
      // getGraphics returns null when the component is not displayable, so painting is skipped in
      // that case.
      Graphics g= component.getGraphics();
      if(g!=null)
      {
        component.paint(g);
        g.dispose();
      }
    }
    catch (Exception e)
    {
      System.out.println("Problemi Refresh: comando "+theBuilder.getName());
      System.out.println(" component     "+component);
      System.out.println(" message     "+e.getMessage());
      e.printStackTrace();
    }
  }

  protected ParameterBuilder getBuilder()
  {
    return theBuilder;
  }

 }
