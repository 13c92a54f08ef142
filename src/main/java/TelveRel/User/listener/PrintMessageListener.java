package TelveRel.User.listener;

import TelveRel.User.MessageBuilder;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Listener che intercetta il cambiamento del check del messaggio.
 *
 */
public class PrintMessageListener extends Listener
{
  MessageBuilder builder;

  /**
   * Costruttore delegato al messageBuilder.
   */
  public PrintMessageListener(MessageBuilder messageBuilder)
  {
    builder=messageBuilder;
  }


  /**
   * Intercetta la pressione di un bottone/checkbox e ne notifica l' esito,
   * in questo caso con un check su print.
   *
   * @param evento catturato.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Read commands are ignored, because the message checkbox has nothing to reload.
    if(e.getActionCommand().startsWith("Read"))
    {
      return;
    }
    // The exact class is compared, so a subclass of JCheckBox is not accepted.
    if (e.getSource().getClass()==new JCheckBox().getClass())
    {
      builder.setToPrint(((JCheckBox)e.getSource()).isSelected());
    }
    else
    {
      System.out.println("PrintMessageListener non match"+
                         e.getSource().getClass().getName()+
                         ((JComponent)e.getSource()).getName());
    }
  }
}
