package TelveRel.User.listener;

import TelveRel.DeviceService.DeviceMessages.CommandMessage;
import TelveRel.DeviceService.DeviceMessages.ErrorMessage;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.DeviceService.DeviceServer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Class Listener che definisce i vari tipi di Listener.
 */
public class Listener implements ActionListener,DocumentListener,ChangeListener,Observer,Serializable
{
  /**
   * This field is static, so setDeviceServer on any listener repoints every listener to the same
   * server.
   */
  static DeviceServer remoteDeviceServer=null;
  /**
   * Intercetta la pressione di un bottone e ne notifica l' esito;
   * il comportamento e' definito nelle sottoclassi.
   */
  public void actionPerformed(ActionEvent ev)
  {
  }

  /**
   * Intercetta l' entrata del focus.
   */
  public void focusGained(FocusEvent ev)
  { }

  /**
   * Intercetta l' uscita del focus.
   */
  public void focusLost(FocusEvent ev)
  {}

  /**
   * Intercetta l' evento di cambiamento di stato.
   */
  public void stateChanged(ChangeEvent ev)
  {
  }

  /**
   * Intercetta l' evento di cambiamento di stato di un documento, ad esempio di un JTextField.
   */
  public void changedUpdate(DocumentEvent e)
  {}

  /**
   * Intercetta l' evento di inserimento di testo.
   */
  public void insertUpdate(DocumentEvent e)
  {
  }

  /**
   * Intercetta la rimozione di testo.
   */
  public void removeUpdate(DocumentEvent e)
  {
  }

  /**
   * Ottiene il nome identificativo del DeviceServer.
   *
   * @return stringa indicante il nome identificativo.
   */
  public String getDeviceIdentification()
  {
    String name;
    try
    {
      name=remoteDeviceServer.getName();
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI getName() "+e.getMessage());
      // On failure the name is the literal string "error" rather than null, so callers cannot tell
      // it apart from a device with that name.
      name="error";
    }
    return name;
  }

  /**
   * Invia messaggio al DeviceServer.
   *
   * @return messaggio di GUI
   */
  public GUIMessage sendMessage(CommandMessage comandMessage)
  {
    GUIMessage reply;
    try
    {
      reply=remoteDeviceServer.sendMessage(comandMessage);
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI sendMessage() "+e.getMessage());
      reply=new ErrorMessage("ERROR-RMI"+e.getMessage());
    }
    return reply;
  }

  /**
   * notifica l' oggetto (per ora non mi occorre nessuna notifica quindi e' vuota!).
   */
  public void update(Object obj)
  {}


  /**
   * utilizzata per aggiornare i dati (vuota nella classe base).
   */
  public void update(Observable obj,Object arg)
  {
  }

  /**
   * Aggiunge l' observer al DeviceServer.
   */
  public void observer()
  {
    try
    {
      // The listener registers itself, so notifications from the server arrive in
      // update(Observable, Object) of the subclass.
      remoteDeviceServer.addObserver(this);
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI Listener.observer() "+e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Cancella l' observer dal DeviceServer.
   */
  public void deleteObserver()
  {
    try
    {
      remoteDeviceServer.deleteObserver(this);
    }
    catch (Exception e)
    {
      System.out.println("ErrorRMI Listener.removeObserver() "+e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Imposta il DeviceServer a cui si collega il Listener.
   */
  public void setDeviceServer(DeviceServer deviceServer)
  {
    // This is a class-wide setting, and it must be called before any send; otherwise the sends
    // return an ErrorMessage caused by a null pointer.
    remoteDeviceServer=deviceServer;
  }
}
