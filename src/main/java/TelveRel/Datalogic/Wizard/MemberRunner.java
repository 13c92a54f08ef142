/*
 * Calls a member's activated() on its own thread, off the caller's thread.
 */
package TelveRel.Datalogic.Wizard;

 class MemberRunner extends Thread
{
    
    Wizardable member;
    
    public MemberRunner( Wizardable m )
    {
        member = m;
    }
    
    public void run()
    {
        member.activated();
    }
    
}
