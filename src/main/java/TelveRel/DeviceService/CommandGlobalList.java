package TelveRel.DeviceService;

import java.util.Vector;

/*-------------Lista di elementi di tipo Command.---------------------------*/
/*          Il metodo getCommand ritorna il primo comando il cui nome       */
/*          inizia con il nome richiesto. Se non esiste ritorna null.       */
/*--------------------------------------------------------------------------*/


class CommandGlobalList extends Vector {
    
    public CommandGlobalList(){
        super();
    }
    
    /**
     * Matches by prefix, so the first command whose name starts with the given text wins; for
     * example "Beep" matches "BeepVolume" if that comes first.
     */
    private int getCommandId(String name) {
        
        for(int i=0;i<super.size();i++){
            if(((Command)super.get(i)).getName().startsWith(name))
                return i;
            }	
  
        System.out.println("CommandGlobalList Error: not found getCommandId "+name);
        return -1;
    }
    
    /**
     * An unknown name gives index -1, get throws, and the caller receives null rather than an
     * exception.
     */
    public Command getCommand(String name){
        try{
            return (Command)super.get(getCommandId(name));
        }
        
        catch(Exception e){
            System.out.println("CommandGlobalList Error: getCommand");
            return null;
        }
    }
}
