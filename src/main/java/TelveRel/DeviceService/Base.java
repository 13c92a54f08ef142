package TelveRel.DeviceService;

import TelveRel.DeviceService.Codes.Codes;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/*---Classe Base------------------------------------------------------------*/
/*          Classe Base. Definisce un'interfaccia unica per tutte le classi  */
/*          rappresentanti gli elementi dell' albero XML                     */
/*          L'interfaccia e formata dai metodi: build e addChildren.         */
/*          Le classi figlie di Base avranno tag xml                         */
/*          del tipo El<nome-tag>                                            */
/*          Il metodo addChildren passa alla classe corrente gli elementi    */
/*          estratti dallo Stack (vedi i) fino alla radice dell' albero      */
/*          compresa                                                         */
/*          Il metodo build costruisce l'oggetto (parametro, messaggio etc.) */
/*          passandogli i dati associati. I dati associati vengono passati   */
/*          nei campi della sottoclasse corrente (vedi ad esempio ElTable)   */
/*--------------------------------------------------------------------------*/
class Base {

    /**
     * These lists are static, so every element of every tree shares them; they must be assigned
     * before any build runs, since build adds to them without a null check.
     */
    static Vector theListParameter = null;
    static Vector theListMessage = null;
    static Vector theListCommand = null;
    static Vector theListTable = null;
    /**
     * Maps a code-table child name to its value; messages, multi-parameters and parameters look up
     * postCode here, so code tables must be built before them.
     */
    static Hashtable theCodeTable = new Hashtable();
    public String name = "UNKNOWN"; //Nome dell' elemento

    public Base() {}

    String _value = null; //Valore dell' elemento

    //Ogni elemento e' indipendente dagli altri ma ha la possibilita'di avere  un certo numero di figli. Tali figli possono essere separati nodi terminali (cioe' da singola coppia tag/attributi) oppure nodi composti da figli a loro volta.
    Vector children = new Vector(); //per ciascun nodo vi e' una lista di figli (Base)

    /**
     * Pops the stack down to this element and adopts everything above it as children, in push
     * order; the element itself is pushed back so it stays on the stack. If this is on top,
     * nothing is added. If this is not on the stack at all, pop empties it and throws.
     */
    public void addChildren(Stack e) {
        Base b;

        if (e.peek().equals(this)) //Condizione di uscita da ricorsione (partendo dal basso)
        {
            return;
        } else {
            Stack temp = new Stack(); //contiene temporaneamente gli oggetti di tipo Base
            int i = 0; //punta all'elemento corrente dello Stack temp
            b = (Base) e.pop();
            while (b.equals(this) == false)// se "this" non si trova in e
            {
                i++;
                temp.push(b);
		b = (Base) e.pop();
            }
            // Popping temp reverses the reversal made while popping e, so children keep document
            // order.
            while (!temp.isEmpty()) {
                children.add(temp.pop());
            }
            e.push(b);
        }
    }

    /**
     * Builds children depth first in list order; subclasses that override this without calling
     * super do not build their children.
     */
    public void build() throws Exception {
        Base b;

        for (int i = 0, len = children.size(); i < len; i++) {
            b = (Base) children.get(i);
            b.build();
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Lists only public fields, including inherited ones such as name; a field that cannot be read
     * is logged and its value left out.
     */
    public String toString() {
        Field[] f;
        StringBuffer b = new StringBuffer();
        f = getClass().getFields();

        for (int i = 0; i < f.length; i++) {
            b.append(f[i].getName());
            b.append("= ");
            try {
                b.append(f[i].get(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            b.append(";  ");
        }

        return b.toString();
    }

    /**
     * Linear search by exact name; returns null when no table matches, including when name is
     * null.
     */
    Codes getTable(String name) {
        for (int i = 0; i < theListTable.size(); i++) {
            if (((Codes) theListTable.get(i)).getName().equals(name)) {
                return (Codes) theListTable.get(i);
            }
        }
        return null;
    }
}
