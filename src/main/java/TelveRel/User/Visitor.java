/*
 * Double-dispatch callbacks: each of the three builder types has its own visit overload.
 */
package TelveRel.User;

// Visitor interface class
public interface Visitor {
	
    public void visit(GroupListBuilder X);
    public void visit(GroupBuilder X);
    public void visit(ParameterBuilder X);
}
