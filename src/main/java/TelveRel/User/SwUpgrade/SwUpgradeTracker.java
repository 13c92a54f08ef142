/*
 * Holds the state shared by the upgrade wizard pages and the sender: the open channel, the file
 * bytes, the cradle and Bluetooth flags, and the sendingAborted and menuFound outcomes. It
 * extracts the CompId value from the device's answer and from the file text, compares the two, and
 * maps the result to one of four compatibility codes. Device-dependent queries such as
 * isModelSupportBluetooth and getKeyArray rely on setDeviceAnswer having been called first.
 */
package TelveRel.User.SwUpgrade;

import TelveRel.DeviceService.DeviceServer;
import TelveRel.Hardware.Channel.ComunicationInterface;

public class SwUpgradeTracker{
  private final static byte []nullBuffer = new byte[]{0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
  0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};//23
  private final static byte []escBuffer = new byte[]{0x1B,0x1B,0x1B,0x1B,0x1B,
  0x1B,0x1B,0x1B,0x1B,0x1B,0x1B,0x1B,0x1B,0x1B,0x1B,0x1B,0x1B,0x1B,0x1B};//19
  /**
   * Markers around the identifier: the text after the first CompId=" up to the next double quote.
   */
  private final static String beginD402Answer = "CompId=\"";
  private final static String endD402Answer = "\"";
  public static String STR_SW_RELEASE = "<device name=";
  public final static String INIT_STR_SW_RELEASE = "<device name=";
  public final static String GET_COMP_ID_CMD = "\r\r\r\r$?$0\r\r\r";
  public final static String GET_COMP_ID_CMD_CRADLE = "\r\r\r\r\r\r\r\r\r\r^?^0\r\r\r";
  public final static String GET_SOFTWARE_RELEASE = "\r\r\r\r\r\r\r\r$+$!";
  public final static String SET_CRADLE_TRANSP_MODE = "\r\r\r\r\r\r\r\r\r\r^?DRA\r\r\r";
  public final static String SET_CRADLE_NORMAL_MODE = "\r\r\r\r\r\r\r\r\r\rEnd of the transparent mode\r\r\r";

  public final static int FIRMWARE_COMPATIBILITY = 0;
  public final static int FIRMWARE_SURE_INCOMPATIBILITY_DIFFERENT_COMP_ID = 4003;
  public final static int FIRMWARE_SURE_INCOMPATIBILITY_COMP_ID_ONLY_IN_DEVICE = 4002;
  public final static int FIRMWARE_WARNING_INCOMPATIBILITY_ID_ONLY_IN_FILE = 4001;

  private boolean sendingAborted = false;
  private boolean updateGunWithCradle = false;
  private boolean cradle = false;
  private boolean bluetooth = false;
  private boolean menuFound = false;
  private DeviceServer device = null;
  private byte []IdFromDevice = null;
  private byte []IdFromFile = null;
  private byte []fileContent = null;
  public String deviceName = "";
  public String swRelease = "";
  public String model = "";
  public String portName = "";
  /**
   * The channel SWUpgradeSender writes to; it must be open and set here before the sender starts.
   */
  public ComunicationInterface port;
  public String name = null;


  /**
   * receive the complete answer from device querying the $?$0 of fw release.
   * Ex $? answer : <device name="Bar File for genius110Combo" description="Example of Windows CE file" type="M" version="7" class="C" coding="L" CompId="F306000000"/>
   *
   * returns null if no complete CompId value is found
   */
  private static String searchCompId(String toBeSearched) {
    String ID = "";
    String tmpStr;
    int posEnd,posBegin,tmpPosEnd;
    // For input containing CompId="X1" the result is X1; when no closing quote follows the opening
    // marker, the result is null.
    if ( toBeSearched.indexOf(beginD402Answer) == -1 ) {
        return null;
    }
    posBegin=toBeSearched.indexOf(beginD402Answer);
    posBegin=posBegin + beginD402Answer.length();
    tmpStr=toBeSearched.substring (posBegin,toBeSearched.length());
    tmpPosEnd=tmpStr.indexOf(endD402Answer);
    if ( tmpPosEnd == -1 ) {
        return null;
    }
    posEnd=posBegin + tmpPosEnd;
    ID=toBeSearched.substring(posBegin,posEnd);
    return(ID);
  }

  /** return the code Id found in answer from $?$0 cmd from device. */
  private static String evaluateCodIdFromDeviceAnswer(String deviceAnswer){
    String res;
    // An empty answer and a badly formed one both give an empty id, which
    // getFirmwareCompatibilityDetails treats as missing.
    if (deviceAnswer.equals("")) return "";
    res = searchCompId(deviceAnswer);
    if (res==null) {
        System.out.println("WARNING : $?$0 received an answer but with incorrect format.");
        return "";
    }
    else
        return res;
  }

  /** return the code Id found in file content. */
  private static String evaluateCodIdFromWholeFileContent(byte[] wholeFileContent){
    String res;
    String s;
    s = new String(wholeFileContent);
    res = searchCompId(s);
    s = null;
    if (res==null) {
        return "";
    }
    else
        return res;
  }

  private boolean isD402Model(){
    // Throws NullPointerException if setDeviceAnswer was never called, since IdFromDevice starts
    // null; a 16-byte identifier marks this model.
    return (this.IdFromDevice.length == 16);
  }

  public boolean isModelSupportBluetooth(){
    return isD402Model();
  }

  public boolean isCradle(){
    return cradle;
  }

  public boolean isBluetooth(){
    return bluetooth;
  }


  public SwUpgradeTracker(final DeviceServer device){
    this.device = device;
  }

  public void setSendingAborted(boolean value){
    this.sendingAborted = value;
  }

  public void setMenuFound(boolean value){
    this.menuFound = value;
  }

  public boolean getSendingAborted(){
    return this.sendingAborted;
  }

  public boolean getMenuFound(){
    return this.menuFound;
  }

  public DeviceServer getDeviceServer(){
    return this.device;
  }


  public byte []getIdFromFile(){
    return this.IdFromFile;
  }

  public byte []getIdFromDevice(){
    return this.IdFromDevice;
  }

  public void setDeviceAnswer(String completeAnswerFromDevice){
    // The id is kept as the bytes of the extracted text, or an empty array when none is found.
    IdFromDevice = evaluateCodIdFromDeviceAnswer(completeAnswerFromDevice).getBytes();
  }

  public void setFileContent(byte []fileContent){
    this.fileContent = fileContent;
    String s = new String(fileContent);
    // The whole file is decoded with the platform's default charset and searched the same way as a
    // device answer, so a file without a CompId gives an empty id.
    IdFromFile = evaluateCodIdFromDeviceAnswer(s).getBytes();
    s = null;
  }

  public byte []getFileContent(){
    return fileContent;
  }


  public byte []getKeyArray(){
    // Returns the shared static array itself, so callers must not change its contents.
    if (isD402Model() || isCradle())
      return escBuffer;
    else
      return nullBuffer;
  }

  public boolean areFileAndDeviceCompatible(){
    // Two empty ids compare equal, so a file and a device that both lack a CompId are reported as
    // compatible.
    return ( new String(IdFromDevice).equals(new String(IdFromFile)) );
  }

  public int getFirmwareCompatibilityDetails() {
    // Checks run in order: equal ids, then a missing device id, then a missing file id, and
    // otherwise different ids. For example, device "A" and file "" give 4002.
    if (areFileAndDeviceCompatible())
        return FIRMWARE_COMPATIBILITY;
    if (new String(IdFromDevice).equals("")) return FIRMWARE_WARNING_INCOMPATIBILITY_ID_ONLY_IN_FILE;
    if (new String(IdFromFile).equals("")) return FIRMWARE_SURE_INCOMPATIBILITY_COMP_ID_ONLY_IN_DEVICE;
    return FIRMWARE_SURE_INCOMPATIBILITY_DIFFERENT_COMP_ID;
  }

  public void setIsCradle(boolean value){
    this.cradle = value;
  }

  public void setIsBluetooth(boolean value){
    this.bluetooth = value;
  }

  public void setUpdateGunWithCradle(boolean value){
    this.updateGunWithCradle = value;
  }

  public boolean getUpdateGunWithCradle(){
    return this.updateGunWithCradle;
  }

}//SwUpgradeTracker
