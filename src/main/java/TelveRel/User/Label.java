/*
 * Adds one bold-italic JLabel to the inherited panel, with its name and text taken from the
 * inherited DOM node's attributes in run or from fields filled beforehand in runSAX. Either path
 * logs the attempt and rethrows any failure after logging it.
 */
package TelveRel.User;

import javax.swing.JLabel;

import org.w3c.dom.NamedNodeMap;

    class Label extends Base {

        public String text;

        public Label() {
        }

        public void run() throws Exception {
            NamedNodeMap nnm = node.getAttributes();
            // This local shadows the text field, so run never changes the field.
            String text = "NOTFOUND";
            JLabel lbl = null;

            try {
                // A missing attribute makes getNamedItem yield null, so getNodeValue throws; the
                // catch logs it and rethrows, and nothing is added.
                name = nnm.getNamedItem("name").getNodeValue();
                text = nnm.getNamedItem("text").getNodeValue();
                log.add("-> pageLabel(): recupero corretto degli attributi " + name + text);

                lbl = new JLabel(text);
                // Style 3 is bold plus italic at 14 points, keeping the label's default font face.
                lbl.setFont(new java.awt.Font(lbl.getFont().getFontName(), 3, 14));
                lbl.setName(name);
                panel.add(lbl);
            } catch (Exception e) {
                log.add("Error pageParameter() problemi MENTRE CERCO " + name);
                throw e;
            }
        }

        /**
         * Uses the text field and inherited name as they stand, so these must be set before the
         * call.
         */
        public void runSAX() throws Exception {
            JLabel lbl = null;

            try {
                log.add("-> pageLabel(): recupero corretto degli attributi " + name + text);

                lbl = new JLabel(text);
                lbl.setFont(new java.awt.Font(lbl.getFont().getFontName(), 3, 14));
                lbl.setName(name);
                panel.add(lbl);
            } catch (Exception e) {
                log.add("Error pageParameter() problemi MENTRE CERCO " + name);
                throw e;
            }
        }

    }
