/*
 * Builds a numeric range table whose min and max attributes are written in hexadecimal.
 */
package TelveRel.DeviceService;

import TelveRel.DeviceService.Codes.ExeNumericRange;

/*-------------ElExeNumericRange-------------------------------------------*/
/*          Tabella numerica con estremi min e max in esadecimale.          */
/*--------------------------------------------------------------------------*/
class ElExeNumericRange extends ElIntegerRangeTable {

    public void build() throws Exception {
    
    
        // The 0x prefix makes decode read the text as hexadecimal: min 1F and max FF give the
        // range 31 to 255. Text that is not hex throws NumberFormatException, which stops the
        // build.
        int int_min = Integer.decode("0x" + min).intValue();
        int int_max = Integer.decode("0x" + max).intValue();
        ExeNumericRange table = new ExeNumericRange(name,int_min,int_max);
    
        theListTable.add(table);        
    }
}
