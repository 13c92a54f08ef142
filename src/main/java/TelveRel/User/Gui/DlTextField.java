package TelveRel.User.Gui;

import TelveRel.User.listener.Listener;

import javax.swing.JTextField;

/**
 * Text field adapter. Min and max hold lengths, and -1 means no limit. Max is used only to cut
 * values in setValue.
 */
public class DlTextField extends JTextField implements DlCompInterface {

       int min = -1;
       int max = -1;

       public void setMin(int i) {

                        min = i;

       }

       public int getMin() {

                        return min;

       }

       public void setMax(int i) {

                        max = i;

       }

       public int getMax() {

                        return max;

       }

       /**
        * Integers are turned into their decimal text. With max 5, "abcdefg" is stored as "abcde".
        */
       public void setValue(Object value) {
            
        String strvalue;

        if (value.getClass().getName().equals("java.lang.Integer")) {
            strvalue = ((Integer) value).toString();
        } else {
            strvalue = (String) value;
        }

        if (outOfRange(strvalue.length())) {
            strvalue = strvalue.substring(0, max);
        }

	super.setText(strvalue);

       }

       /**
        * Trimmed, so leading and trailing spaces typed by the user never reach the caller.
        */
       public String getValue() {

            return super.getText().trim();

       }

        /**
         * addItem, forse ha poco senso nel nostro DAD ma serve per
         * permettere l'utilizzo di oggetti differenti quali un DlCheckBox
         * @param item
         */
        public void addItem(String item) {

            setValue(item);

        }
        
        /**
        * outOfRange
        *
        * @param len int
        * @return boolean
        */
        private boolean outOfRange(int len) {

            if (max == -1) {
                return false;
            }

            if (len > max) {
                return true;
            }

            return false;
        }

       /**
        * A DocumentListener fires on every insert or removal, including text set by setValue, not
        * only on Enter.
        */
       public void addListener(Listener l) {

                 super.getDocument().addDocumentListener(l);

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
