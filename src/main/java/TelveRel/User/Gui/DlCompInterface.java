package TelveRel.User.Gui;

import TelveRel.User.listener.Listener;

/**
 * Common face of the GUI elements, so that rules and the profile code can read and write values as
 * strings without knowing the Swing type. A min or max of -1 means no limit, or not supported.
 */
public interface DlCompInterface {

       public void setMin(int i);

       public int getMin();

       public void setMax(int i);

       public int getMax();

        /**
         * per il ritorno del valore corrente della componente
         * nella forma in cui effettivamente viene passata
         * ad esempio al linker...
         *   esempio
         *        textField  ->  setValue( "stringa di test" )
         *                       getValue() ---> "stringa di test"
         *
         *        checkBox   -> setSelected(true);
         *                      getValue  ---> "1"
         *
         *                   oppure
         *                      setValue("1")
         *
         *        comboBox   -> setSelectedIndex(2)
         *                      getValue --- > "2"
         *
         *                   oppure
         *                      setValue("2")
         *
         *
         * @param value
         */
       public void setValue(Object value);

       /**
        * Returns the value as a string in the same encoding that setValue accepts, so a value read
        * here can be written back.
        */
       public String getValue();
       
       /**
        * addItem, forse ha poco senso nel nostro DAD ma serve per
        * permettere l'utilizzo di oggetti differenti quali un DlCheckBox
        * @param item
        */
       public void addItem(String item);

       public void addListener(Listener l);

       /**
        * The parameter name does not match its meaning: the implementations pass it straight to
        * setEnabled, so true enables the element.
        */
       public void setEnable(boolean disable);

        /**
         * questo metodo funziona se l'elemento è all'interno di un
         * contenitore di binary data DlContainer..
         * @param _context
         */
       public void setContext(String _context);
    
        /**
         * questo metodo deve tornare una stringa vuota se l'elemento
         * non è all'interno di un contenitore di binary data DlContainer..
         */
        public String getContext();

    /**
     * questo metodo si ricorderà il contesto dei binary data anche al di fuori
     * della compatibilità del container.
     * @param _context
     */
        public void setGlobalContext(String _context);

    /**
     * il metodo torna comunque un contesto binario o la stringa vuota da qualunque
     * contesto venga chiamato...
     */
        public String getGlobalContext();

}
