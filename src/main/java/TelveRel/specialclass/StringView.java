/*
 * Turns a string into a run of bracketed descriptions, each looked up in a table by the
 * character's numeric code.
 */
package TelveRel.specialclass;

public class StringView {
    String[] exe;
    public StringView() {
        exe = new String[4];
        exe[0] = "XXXX 0";
        exe[1] = "XXXX 1";
        exe[2] = "XXXX 2";
        exe[3] = "XXXX 3";
    }

    public StringView(String[] descList) {
        setDescriptions(descList);
    }

    /**
     * Each character code must be below the table length. Example with the default table: a string
     * of the characters with codes 1 and 0 gives " [XXXX 1]  [XXXX 0] ".
     */
    public String getView(String s) {
        String view = "";
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            String charView1 = exe[(int) ch];
            String charView2 = " [" + charView1 + "] ";
            view += charView2;
        }
        return view;
    }
    /**
     * Returns the internal array itself, so changes to it change later views.
     */
    public String[] getDescriptions() {
        return exe;
    }
    /**
     * Copies the elements into a new array, so later changes to desc do not affect this table.
     */
    public void setDescriptions(String[] desc) {
        exe = new String[desc.length];
        for (int i = 0; i < desc.length; i++) {
            exe[i] = desc[i];
        }
    }
}
