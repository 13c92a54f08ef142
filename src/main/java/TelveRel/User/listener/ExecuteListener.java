package TelveRel.User.listener;

import TelveRel.User.GroupListBuilder;
import TelveRel.User.MainPanel;
import TelveRel.User.MessageBuilder;

import java.awt.event.ActionEvent;

/**
 *  Listener della classe ExecuteButton: invia il messaggio dei parametri e poi ne esegue la rilettura.
 */
public class ExecuteListener extends Listener
{
  /**
   * The read button on panel is clicked after the send, so the values shown are re-read from the
   * device.
   */
  GroupListBuilder groupListBuilder;
  MessageBuilder   messageBuilder;
  MainPanel panel;

  public ExecuteListener(MessageBuilder msgBuilder,GroupListBuilder grpBuilder,MainPanel panel)
  {
    messageBuilder=msgBuilder;
    groupListBuilder=grpBuilder;
    this.panel=panel;
  }

  /**
   * Intercetta la pressione del bottone Execute e invia un messaggio.
   */
  public void actionPerformed(ActionEvent ev)
  {
    try
    {
      // The server reply is discarded; a failure is only printed and never shown to the user.
      remoteDeviceServer.sendMessage(messageBuilder.create(groupListBuilder.create()));
    }
    catch (Exception e)
    {
      String exStr="Error ExecuteListener sendMessage() "+e.getMessage();
      System.out.println(exStr);
      System.out.println(exStr);
    }
    // e qui schiaccio il readButton.
    if(panel!=null&&panel.getReadButton()!=null)
      panel.getReadButton().doClick();
  }
}
