/*
 * Contract for a device server as the GUI side sees it. It names the command strings a server must
 * recognise, such as the four that DLCBaseReaderServer answers without sending anything, and
 * declares queries for name, release, model, identification and connection state. There is one
 * sendMessage overload for each message class, each returning a GUIMessage reply. Observers and
 * DeviceListeners can be registered and removed on it.
 */
package TelveRel.DeviceService;

import TelveRel.DeviceService.DeviceMessages.CodeMessage;
import TelveRel.DeviceService.DeviceMessages.CommandMessage;
import TelveRel.DeviceService.DeviceMessages.ConnectMessage;
import TelveRel.DeviceService.DeviceMessages.DebugMessage;
import TelveRel.DeviceService.DeviceMessages.DisconnectMessage;
import TelveRel.DeviceService.DeviceMessages.GUIDescMessage;
import TelveRel.DeviceService.DeviceMessages.GUIMessage;
import TelveRel.DeviceService.DeviceMessages.ReadMessage;
import TelveRel.DeviceService.DeviceMessages.StringMessage;
import TelveRel.DeviceService.DeviceMessages.SwUpgradeMessage;

import java.util.Observer;

public interface DeviceServer{

//
// Inizio   Costanti relative ad i comandi della classe Message
//	
	String ENABLE_IMAGE = "EnableImage";	
	/**
	 * Command names are matched against the name of a CommandMessage with equals, so case and
	 * spelling must match exactly.
	 */
	String DISABLE_IMAGE = "DisableImage";
	String GET_IMAGE 	 = "GetImage";	
	String ENABLE_DATA   = "EnableData";
	String DISABLE_DATA  = "DisableData";	
	String GET_DATA		 = "GetCode";
	String SAVE	 =	"Save";
	String UPDATE = "Update";	
	String RESET_SW = "SWUpgrade";
	String ENABLE_CALIBRATION = "EnableCalibration";
	String RESTORE_CALIBRATION_FACTORY_SETTINGS = "RestoreCalibrationFactoryDefault";
	
//
// Fine   Costanti relative ad i comandi della classe Message
//
	
	public  String 	getName();

	public  String 	getSWRelease();
		
	public 	String 	getModel();
	
	public	String 	getIdentification();

      	public  boolean isConnected();
	

	/**
	 * Java chooses among these overloads by the argument's compile-time type, so a message held in
	 * a variable of a more general type will not select these overloads.
	 */
	public 	GUIMessage sendMessage(ReadMessage message) throws Exception;


	public 	GUIMessage sendMessage(CommandMessage message) throws Exception;


	public 	GUIMessage sendMessage(GUIDescMessage message) throws Exception;


	public 	GUIMessage sendMessage(DebugMessage message) throws Exception;


	public 	GUIMessage sendMessage(CodeMessage message) throws Exception;

	public 	GUIMessage sendMessage(ConnectMessage message) throws Exception;
	

	public 	GUIMessage sendMessage(DisconnectMessage message) throws Exception;


	public 	GUIMessage sendMessage(StringMessage message) throws Exception;


	public 	GUIMessage sendMessage(SwUpgradeMessage message) throws Exception;
	
	
	/**
	 * Takes the same CommandMessage as sendMessage but is declared as a separate entry point.
	 */
	public 	GUIMessage sendFracturedMessage(CommandMessage message) throws Exception;

	public	void 	addObserver( Observer o );

	public	void	deleteObserver( Observer o );

	public	void 	addDeviceListener(DeviceListener dl);

	public	void	removeDeviceListener( DeviceListener dl);

	 
}
