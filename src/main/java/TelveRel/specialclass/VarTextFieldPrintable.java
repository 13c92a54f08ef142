package TelveRel.specialclass;

/**
 * Create a VarTextField. Assign automatically the range of acceptable chars for Ascii representation
 */

public class VarTextFieldPrintable extends VarTextField {
    
    /**
     * Inclusive code ranges: 32 to 126 covers printable ASCII, and the second pair allows code 20
     * alone.
     */
    static int[][] ranges=new int[][]{{32,126},{20,20}};
    
    public VarTextFieldPrintable() {
        super(ranges);
    }
}
