package TelveRel.User.Gui;

import TelveRel.User.listener.Listener;

import java.awt.Color;

import javax.swing.JCheckBox;

/**
 *  Versione CHECKBOX  di DlCompInterface, la classe che separa i dettagli relativi
 *  a ciascuno degli elementi di GUI che creo, ad esempio anche se devo creare
 *  un ChechBox in alcuni casi potrebbe essere più opportuno utilizzare una TextField
 *  o una ComboBox; in generale i vari elementi di GUI che ho a disposizione potranno
 *  creare all'interno del profilo di programmazione comportamenti di ottenimento del
 *  valore o di modifica dello stesso diversi.
 */



public class DlCheckBox
//---------------------
        extends JCheckBox
        implements DlCompInterface {

       /**
        * Check box adapter for DlCompInterface whose value is the string "1" or "0". It has no
        * range and no context, so those methods do nothing or return -1 or the empty string.
        */
       public DlCheckBox() {

                    setBackground(Color.white);

       }

       public void setMin(int i) {

       }

       public int getMin() {

                        return -1;

       }

       public void setMax(int i) {

       }

       public int getMax() {

                        return -1;

       }

       /**
        * Takes an Integer or a numeric String. Only 1 selects the box; 0, 2 or -1 all clear it. A
        * null value throws NullPointerException, and a non-numeric String throws
        * NumberFormatException.
        */
       public void setValue(Object value) {

   	int INTvalue = 0;

        if (value.getClass().getName().equals("java.lang.Integer")) {
            INTvalue = (Integer) value;
        } else {
            INTvalue = new Integer((String) value);
        }

        boolean valueBool = true;
        if (INTvalue == 1) {
            valueBool = true;
        } else {
            valueBool = false;
        }

	super.setSelected(valueBool);

       }

       /**
        * Returns "1" when selected and "0" otherwise, the same encoding that setValue accepts.
        */
       public String getValue() {

        if (super.isSelected()) {
            return new String("1");
        } else {
            return new String("0");
        }

       }

    /**
     * addItem, forse ha poco senso nel nostro DAD ma serve per
     * permettere l'utilizzo di oggetti differenti quali un DlCheckBox
     * @param item
     */
    public void addItem(String item) {

        // A check box has no item list, so the item string is treated as the value, and "1"
        // selects the box.
        setValue(item);

    }

            
    /**
     * The listener is registered as an ActionListener, so it fires on user clicks, not on
     * setSelected calls.
     */
    public void addListener(Listener l) {

                super.addActionListener(l);

    }

    public void setEnable(boolean value) {

              super.setEnabled(value);

    }

    public void setContext(String _context){

    }
    
    public String getContext() {

       return "";

    }

    public void setGlobalContext(String _context){

    }

    public String getGlobalContext() {

       return "";

    }

}
