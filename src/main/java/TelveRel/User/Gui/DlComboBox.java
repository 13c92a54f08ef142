/*
 * Makes a Swing combo box fit DlCompInterface, with its value carried as the selected index in
 * text form. Min and max are ignored and their getters return -1; both context getters return an
 * empty string.
 */
package TelveRel.User.Gui;

import TelveRel.User.listener.Listener;

import javax.swing.JComboBox;

public class DlComboBox extends JComboBox implements DlCompInterface {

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
         * An Integer is used as the index directly. Any other value is cast to String and parsed,
         * so "2" selects the third item; a non-numeric string throws.
         */
        public void setValue(Object value) {

        if (value.getClass().getName().equals("java.lang.Integer")) {
            super.setSelectedIndex((Integer) value);
        } else {
            super.setSelectedIndex(new Integer((String) value));
        }

        }

        /**
         * Returns the index as text. With nothing selected Swing reports -1, so this returns "-1".
         */
        public String getValue() {

            return new Integer(super.getSelectedIndex()).toString();

        }

        public void addItem(String item) {

                 super.addItem(item);

        }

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
