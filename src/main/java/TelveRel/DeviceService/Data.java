/*
 * Holds one update made of optional parts: a connect state, a message state and a data buffer.
 * Each setter stores its part and sets its own bit in type, and the isThere methods test those
 * bits.
 */
package TelveRel.DeviceService;

public class Data {
    
    final int NOTHING = 0;
    final int DATA_TYPE = 1;
    final int MESSAGE_EVENT_TYPE = 4;
    final int CONNECT_EVENT_TYPE = 8;
    
    String connectState;
    String messageState;
    byte[] dataBuffer;
    /**
     * Bits are only ever set, never cleared: setDataBuffer then setMessageState gives 1 | 4 = 5,
     * so isThereData and isThereMessageEvent are true and isThereConnectEvent is false.
     */
    int type = 0;
    
    public Data(){
        super();
        type = NOTHING;
    }
    
    public void setConnectState(String state){
        type |= CONNECT_EVENT_TYPE;
        this.connectState = state;
    }
    
    public String getConnectState(){
        return connectState;
    }
    
    public void setMessageState(String state){
        type |= MESSAGE_EVENT_TYPE;
        this.messageState = state;
    }
    
    public String getMessageState(){
        return messageState;
    }
    
    
    
    public void setDataBuffer(byte[] buf){
        type |= DATA_TYPE;
        this.dataBuffer = buf;
    }
    
    public  byte[]  getDataBuffer(){
        return dataBuffer;
    }
    
    public  boolean isThereMessageEvent(){
        if(MESSAGE_EVENT_TYPE == (MESSAGE_EVENT_TYPE & type)) return true;
        else return false;
    }
    
    public boolean isThereConnectEvent(){
        if(CONNECT_EVENT_TYPE == ( CONNECT_EVENT_TYPE & type)) return true;
        else return false;
    }
    
    public boolean isThereData(){
        if(DATA_TYPE == ( DATA_TYPE & type)) return true;
        else return false;
    }
}
