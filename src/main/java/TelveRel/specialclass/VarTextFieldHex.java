package TelveRel.specialclass;

/**
 * Create a VarTextField. Assign automatically the range of acceptable chars for hex representation
 */

public class VarTextFieldHex extends VarTextField {
    
    /**
     * Each pair is an inclusive range of character codes; upper and lower case hex letters are
     * both allowed.
     */
    static int[][] ranges=new int[][]{{(int)'0',(int)'9'},{(int)'A',(int)'F'},{(int)'a',(int)'f'}};
    
    public VarTextFieldHex() {
        super(ranges);
    }
}
