/*
 * Keeps TextLayoutString objects in insertion order in a Vector and returns them by index with a
 * cast.
 */
package TelveRel.specialclass;

import java.util.Vector;

class TextLayoutList {
    private Vector vect;
    public void add(TextLayoutString obj){
        vect.add(obj);
    }
    public int size(){
        return vect.size();
    }
    /**
     * An index outside 0 to size()-1 makes the Vector throw.
     */
    public TextLayoutString getTextLayout(int i){
        return (TextLayoutString)vect.get(i);
    }
    public TextLayoutList() {
        vect = new Vector();
    }
}
