package TelveRel.User.listener;

import TelveRel.DeviceService.Data;

import java.util.Observable;

import javax.swing.JLabel;

/**
 * Questa classe aggiorna la parte grafica, visualizzando gli eventi che fanno capo
 * ad uno stato, quale messaggio o connessione.
 *
 */
public class EventListener extends Listener
{
  /**
   * These fields are static, so every EventListener shares the labels from the first two-argument
   * constructor, and later calls to that constructor do not replace them.
   */
  private static boolean inizialized=false;
  private static JLabel messageLabel=null;
  private static JLabel connectLabel=null;

  /**
   * An instance created with this constructor only updates the labels once some other instance has
   * initialized them.
   */
  public EventListener()
  {
  }

  public EventListener(JLabel msgLabel,JLabel cnctLabel)
  {
    if(!inizialized)
    {
      inizialized=true;
      messageLabel=msgLabel;
      connectLabel=cnctLabel;
    }
  }

  /**
   * Aggiorno il messaggio di notifica.
   *
   * @param evento contenente il messaggio da notificare.
   */
  public void sendMessageEvent(String msgEvent)
  {
    Data dataMessage=new Data();
    dataMessage.setMessageState(msgEvent);
    // Passing a null Observable is accepted because update ignores its first argument.
    this.update(null,dataMessage);
  }

  /**
   * Aggiorno il messaggio di connessione.
   *
   * @param evento contenente il messaggio da notificare.
   */
  public void sendConnectEvent(String msgEvent)
  {
    Data dataMessage=new Data();
    dataMessage.setConnectState(msgEvent);
    this.update(null, dataMessage);
  }

  /**
  * Notifica la ricezione dell' evento che riguarda il messaggio.
  *
  * @param evento da notificare.
  */
  public void update(Observable obj,Object arg)
  {
    if(inizialized)
    {
      // The argument must be a Data; anything else throws ClassCastException, which is not caught
      // here.
      Data data=(Data)arg;

      if(data.isThereMessageEvent())
      {
        messageLabel.setText(data.getMessageState());
        messageLabel.updateUI();
      }

      if(data.isThereConnectEvent())
      {
        connectLabel.setText(data.getConnectState());
        connectLabel.updateUI();
      }
    }
  }
}
