package TelveRel.User.listener;

import TelveRel.DeviceService.DeviceMessages.CodeMessage;
import TelveRel.DeviceService.DeviceMessages.CommandMessage;
import TelveRel.DeviceService.DeviceMessages.ConnectMessage;
import TelveRel.DeviceService.DeviceMessages.DebugMessage;
import TelveRel.DeviceService.DeviceMessages.DisconnectMessage;
import TelveRel.DeviceService.DeviceMessages.ErrorMessage;
import TelveRel.DeviceService.DeviceMessages.GUIDescMessage;
import TelveRel.DeviceService.DeviceMessages.GUIGroupList;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.DeviceService.DeviceMessages.ReadMessage;
import TelveRel.DeviceService.DeviceMessages.SwUpgradeMessage;
import TelveRel.DeviceService.DeviceServer;

/**
 * Questa classe invia messaggi e riceve esito della comunicazione:
 * questi messaggi sono string command come:
 * Salva, Update, SWUpgrade, Connessione, Disconnessione, EnableData, DisableData e GetCode.
 * 
 */
public class CommandListener extends Listener
{
  /**
   * Richiede il codice sorgente.
   *
   * @param builderOwner proprietario della lista da inviare.
   * @param list la lista dei comandi.
   * @return risposta accettata per questo messaggio.
   */
  public GUIMessage sendCodeMessage(String builderOwner,GUIGroupList list)
  {
    // Every send method in this class follows one contract: it never throws, and any exception
    // from building or sending the message becomes an ErrorMessage whose text starts with
    // "ERROR-RMI", so callers must inspect the reply type instead of catching.
    GUIMessage reply;
    try
    {
      CodeMessage codeMessage=new CodeMessage(builderOwner,list);
      // If remoteDeviceServer has not been set through setDeviceServer, this call throws
      // NullPointerException, which the catch turns into an ErrorMessage like any remote failure.
      reply=remoteDeviceServer.sendMessage(codeMessage);
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI sendCodeMessage() "+e.getMessage());
      // With a null exception message the reply text becomes "ERROR-RMInull", because string
      // concatenation renders null as the word null.
      reply=new ErrorMessage("ERROR-RMI"+e.getMessage());
    }
    return reply;
  }


  /**
   * Richiede la descrizione della GUI.
   *
   * @return risposta accettata per questo messaggio.
   */
  public GUIMessage sendGuiDescrMessage( )
  {
    GUIMessage reply;
    try
    {
      // The request carries no payload; the description comes back only in the reply.
      reply=remoteDeviceServer.sendMessage(new GUIDescMessage());
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI sendCodeMessage() "+e.getMessage());
      reply=new ErrorMessage("ERROR-RMI"+e.getMessage());
    }
    return reply;
  }


  /**
   * Abilita l' invio dei dati di trasmissione.
   *
   * @return risposta accettata per questo messaggio di comando.
   */
  public GUIMessage sendEnableStringMessage()
  {
    // These command strings are matched by the receiving device server, so their exact spelling
    // and case are part of the protocol.
    return this.sendMessage(DeviceServer.ENABLE_DATA);
  }


  /**
   * Disabilita l' invio dei dati di trasmissione.
   *
   * @return risposta accettata per questo messaggio di comando.
   */
  public GUIMessage sendDisableStringMessage()
  {
    return this.sendMessage(DeviceServer.DISABLE_DATA);
  }

  /**
   * Richiede il messaggio Code.
   *
   * @return risposta accettata per questo messaggio di comando.
   */
  public GUIMessage sendGetStringMessage()
  {
    return this.sendMessage(DeviceServer.GET_DATA);
  }


  /**
   * Abilita l' invio delle immagini di trasmissione.
   *
   * @return risposta accettata per questo messaggio di comando.
   */
  public GUIMessage sendEnableImageMessage()
  {
    return this.sendMessage(DeviceServer.ENABLE_IMAGE);
  }

  /**
   * Abilita la calibrazione.
   *
   * @return risposta accettata per questo messaggio di comando.
   */
  public GUIMessage sendEnableCalibrationMessage()
  {
    return this.sendMessage(DeviceServer.ENABLE_CALIBRATION);
  }

  /**
   * Disabilita l' invio delle immagini di trasmissione.
   *
   * @return risposta accettata per questo messaggio di comando.
   */
  public GUIMessage sendDisableImageMessage()
  {
    return this.sendMessage(DeviceServer.DISABLE_IMAGE);
  }


  /**
   * Richiede i pixel binari dell' immagine.
   *
   * @return risposta accettata per questo messaggio di comando.
   */
  public GUIMessage sendGetImageMessage()
  {
    return this.sendMessage(DeviceServer.GET_IMAGE);
  }


  /**
   * Invia il messaggio per il ripristino delle condizioni di calibrazione di fabbrica.
   *
   * @return risposta accettata per questo messaggio di comando.
   */
  public GUIMessage sendRestoreCalibrationFactorySettingsMessage()
  {
    // The string sent is "RestoreCalibrationFactoryDefault", which differs from the method name,
    // so keep it unchanged when renaming.
    return this.sendMessage(DeviceServer.RESTORE_CALIBRATION_FACTORY_SETTINGS);
  }


  /**
   * Invia un comando di debug sotto forma di messaggio di debug.
   *
   * @param intestazione dei comandi da eseguire.
   * @return risposta accettata per questo messaggio di debug.
   */
  public GUIMessage sendDebugMessage(String debugParameters)
  {
    GUIMessage reply;
    try
    {
      // The parameters are wrapped in a new StringBuffer; a null debugParameters makes the
      // constructor throw, and the catch turns that into an ErrorMessage.
      DebugMessage debugMessage=new DebugMessage(new StringBuffer(debugParameters));
      reply=remoteDeviceServer.sendMessage(debugMessage);
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI sendDebugMessage() "+e.getMessage());
      reply=new ErrorMessage("ERROR-RMI"+e.getMessage());
    }
    return reply;
  }


  /**
   * Invia il messaggio per il salvataggio dei parametri, in realta' e' come
   * un messaggio di richiesta info, con in piu' una indicazione del dialogo "Save"
   *
   * @param gruppi lista dei gruppi di parametri.
   * @return risposta accettata per questo messaggio di salvataggio.
   */
  public GUIMessage sendSaveMessage(GUIGroupList gruppi)
  {
    GUIMessage reply;
    try
    {
      // Save and Update share the CommandMessage type and differ only in the command string that
      // goes with the group list.
      CommandMessage commandMessage=new CommandMessage("Save",gruppi);
      reply=remoteDeviceServer.sendMessage(commandMessage);
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI sendDebugMessage() "+e.getMessage());
      reply=new ErrorMessage("ERROR-RMI"+e.getMessage());
    }
    return reply;
  }
  /**
   * Invia il messaggio per il salvataggio dei parametri in forma frazionata, in realta' e' come
   * un messaggio di richiesta info, con in piu' una indicazione del dialogo "Save"
   *
   * @param gruppi lista dei gruppi di parametri.
   * @return risposta accettata per questo messaggio di salvataggio.
   */
  public GUIMessage sendFracturedSaveMessage(GUIGroupList gruppi)
  {
    GUIMessage reply;
    try
    {
      CommandMessage commandMessage=new CommandMessage("Save",gruppi);
      // The only difference from sendSaveMessage is the server call, sendFracturedMessage instead
      // of sendMessage, with the same "Save" payload.
      reply=remoteDeviceServer.sendFracturedMessage(commandMessage);
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI sendDebugMessage() "+e.getMessage());
      reply=new ErrorMessage("ERROR-RMI"+e.getMessage());
    }
    return reply;
  }

  /**
   * Invia il messaggio per l'aggiornamento dei parametri, in realta' e' come
   * un messaggio di richiesta info, con in piu' una indicazione del dialogo "Update"
   *
   * @param gruppi lista dei gruppi di parametri.
   * @return risposta accettata per questo messaggio di aggiornamento.
   */
  public GUIMessage sendUpdateMessage(GUIGroupList gruppi)
  {
    GUIMessage reply;
    try
    {
      CommandMessage commandMessage=new CommandMessage("Update",gruppi);
      reply=remoteDeviceServer.sendMessage(commandMessage);
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI sendDebugMessage() "+e.getMessage());
      reply=new ErrorMessage("ERROR-RMI"+e.getMessage());
    }
    return reply;
  }

  /**
   * Invia il messaggio contenente la lista dei parametri che si intendono leggere.
   */
  public GUIMessage sendReadMessage(GUIGroupList gruppi)
  {
    GUIMessage reply;
    try
    {
      ReadMessage readMessage=new ReadMessage(gruppi);
      reply=remoteDeviceServer.sendMessage(readMessage);
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI sendDebugMessage() "+e.getMessage());
      reply=new ErrorMessage("ERROR-RMI"+e.getMessage());
    }
    return reply;
  }

  /**
   * Invia un comando in sola notifica, bisogna verificare l' esito con un update.
   *
   * @param identificatore del comando da inviare.
   * @return risposta accettata per questo messaggio.
   */
  GUIMessage sendMessage(String command)
  {
    // This method is package-private, and it overloads the public sendMessage(CommandMessage) in
    // Listener; passing a String selects this one.
    GUIMessage reply;
    try
    {
      CommandMessage commandMessage=new CommandMessage(command);
      reply=remoteDeviceServer.sendMessage(commandMessage);
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI sendMessage() "+e.getMessage());
      reply=new ErrorMessage("ERROR-RMI"+e.getMessage());
    }
    return reply;
  }

  /**
   * Connette il server.
   *
   * @return risposta accettata per questo messaggio, altrimenti messaggi di errore.
   */
  public GUIMessage sendConnectMessage( )
  {
    GUIMessage reply;
    try
    {
      ConnectMessage connectMessage=new ConnectMessage();
      reply=remoteDeviceServer.sendMessage(connectMessage);
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI sendMessage() "+e.getMessage());
      reply=new ErrorMessage("ERROR-RMI"+e.getMessage());
    }
    return reply;
  }

  /**
   * Disconnette il server.
   *
   * @return risposta accettata per questo messaggio, altrimenti messaggi di errore.
   */
  public GUIMessage sendDisconnectMessage()
  {
    GUIMessage reply;
    try
    {
      DisconnectMessage disconnectMessage=new DisconnectMessage();
      reply=remoteDeviceServer.sendMessage(disconnectMessage);
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI sendMessage() "+e.getMessage());
      reply=new ErrorMessage("ERROR-RMI"+e.getMessage());
    }
    return reply;
  }

  /**
   * Prepara il server remoto al caricamento del nuovo firmware.
   *
   * @return risposta accettata per questo messaggio, altrimenti messaggi di errore.
   */
  public GUIMessage sendResetSwMessage( )
  {
    GUIMessage reply;
    try
    {
      // The sendMessage call already catches everything and returns an ErrorMessage, so this outer
      // catch adds a second guard only for exceptions thrown outside that call.
      reply=this.sendMessage(DeviceServer.RESET_SW);
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI sendMessage() "+e.getMessage());
      reply=new ErrorMessage("ERROR-RMI"+e.getMessage());
    }
    return reply;
  }
  /**
   * Invia un nuovo software al dispositivo.
   *
   * @param array byte da inviare al dispositivo.
   * @return risposta del comando, errore se non si è riusciti a comunicare.
   */
  public GUIMessage sendSwUpgradeMessage(byte[] buffer)
  {
    GUIMessage reply;
    try
    {
      // The whole firmware image travels in a single message; nothing in this method splits a
      // large buffer into pieces.
      SwUpgradeMessage swMessage=new SwUpgradeMessage(buffer);
      reply=remoteDeviceServer.sendMessage(swMessage);
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI sendMessage() "+e.getMessage());
      reply=new ErrorMessage("ERROR-RMI"+e.getMessage());
    }
    return reply;
  }
}
