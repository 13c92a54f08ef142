package TelveRel.User.Rules.Conditions;

import java.util.Vector;

/**
 *
 *  definisce una condizione per la quale il valore corrente per una
 *  specifica componente di GUI debba risultare uguale ad uno dei valori
 *  proposti in lista.
 *
 *
 */

public class EqualToInt extends Condition {

    /**
     * Only Integer elements are expected here. Any other type added makes verifyCondition throw
     * ClassCastException.
     */
    Vector listValue = new Vector();

    /**
     * addValue
     *
     * @param value Object
     */
    public void addValue(Object value) {
        listValue.add(value);
    }

    /**
     * verifyCondition
     *
     * @param value Object
     * @return boolean
     */
    public boolean verifyCondition(Object value) {

        Integer valueInteger = null;
        
        try {
            // The value is parsed through toString, so "3", the Integer 3 and a combo index all
            // compare alike. A null value is no valid integer either.
            valueInteger = new Integer(value.toString());
        } catch (Exception ex) {
            System.out.println("EqulToInt. ERROR. Non ho ricevuto un intero valido "+value+" "+(value == null ? null : value.getClass()));
            return false;
        }

        for (int i = 0; i < listValue.size(); i++) {
            // The unboxed int is compared, not object identity. An empty list never matches.
            if((Integer) listValue.get(i) == valueInteger.intValue() ){
                    return true;
            }
        }

        return false;

    }

}
