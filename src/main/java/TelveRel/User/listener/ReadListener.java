package TelveRel.User.listener;

import TelveRel.DeviceService.DeviceMessages.ErrorMessage;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.DeviceService.DeviceMessages.ReadMessage;
import TelveRel.User.GroupListBuilder;
import TelveRel.User.MessageBuilder;

import java.awt.event.ActionEvent;

/**
 * Listener relativo al bottone Lettura, serve ad aggiornare tutti i parametri contenuti nei builder, prendendo
 * le informazioni da una oggetto DeviceServer remoto.
 */
public class ReadListener extends Listener
{
  GroupListBuilder groupListBuilder;
  MessageBuilder   messageBuilder;


  /**
   * Inizializza i builder.
   *
   * @param il messageBuilder sulla GUI.
   * @param il groupListBuilder sulla GUI.
   */
  public ReadListener(MessageBuilder msgBuilder,GroupListBuilder grpBuilder)
  {
    messageBuilder=msgBuilder;
    groupListBuilder=grpBuilder;
  }

  /**
   * Intercetta la pressione del bottone Read e setta il builder di ogni parametro.
   *
   *@param evento catturato.
   */
  public void actionPerformed(ActionEvent ev)
  {
    GUIMessage risposta=null;
    try
    {
      risposta=remoteDeviceServer.sendMessage(new
          ReadMessage(groupListBuilder.create()));
      // A null reply throws NullPointerException here, and the catch only logs it.
      groupListBuilder.setBuilder(risposta.getGroupList());
      System.out.println("RefreshListener: -------------------------------");
    }
    catch (Exception e)
    {
      String exStr="Error ReadListener sendMessage() "+e.getMessage();
      System.out.println(exStr);
      System.err.println(exStr);
      e.printStackTrace();
      // The failure is shown in the status bar, so the values on the page are not taken as read.
      risposta=new ErrorMessage("ERROR-RMI"+e.getMessage());
      new EventListener().sendMessageEvent(risposta.getName());
    }
  }
}
