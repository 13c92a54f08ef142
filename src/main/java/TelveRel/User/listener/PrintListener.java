package TelveRel.User.listener;

import TelveRel.User.GroupBuilder;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * <code>PrintListener</code>: listener che abilita o meno la stampa sul gruppo.
 */
public class PrintListener extends Listener
{
  GroupBuilder theBuilder;


  /**
   * Costruttore attraverso il GroupBuilder.
   */
  public PrintListener(GroupBuilder groupBuilder)
  {
    theBuilder=groupBuilder;
  }


  /**
   * Intercetta la pressione di un bottone/checkbox e ne notifica l' esito,
   * in questo caso con un check su print.
   *
   * @param evento catturato.
   */
  public void actionPerformed(ActionEvent ev)
  {
    if(ev.getActionCommand().startsWith("Read"))
    {
      this.refresh();
      return;
    }

    // The exact class is compared, so a subclass of JCheckBox falls into the else branch.
    if (ev.getSource().getClass()==new JCheckBox().getClass())
    {
      theBuilder.setToPrint(((JCheckBox)ev.getSource()).isSelected());
    }
    else
    {
      System.out.println("ParamtererListener: nono match"+
                         ev.getSource().getClass().getName()+
                         ((JComponent)ev.getSource()).getName());
    }
  }

  /**
   * A refresh for a group does nothing.
   */
  private void refresh()
  {
    // Gruppo non fa nulla...
  }

}
