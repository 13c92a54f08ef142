package TelveRel.Datalogic.Util;

/**
 * This interface defines a generic interface for launch and evaluate permission of a certain process
 */
public interface Controller 
{
    /**
     * Evaluate if the process surpass a certain point of acceptance.
     * @return true if the process has permission to continue, false if not.
     */
    public Boolean canContinue();
    
}
