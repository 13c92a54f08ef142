package TelveRel.DeviceService;

import TelveRel.DeviceService.Codes.IntegerRange;

/*-------------ElIntegerRangeTable------------------------------------------*/
/*          La tabella identifica in rappresentazione logica un numero      */
/*          compreso tra min e max.                                         */
/*--------------------------------------------------------------------------*/
class ElIntegerRangeTable extends Base {
    public String min;
    public String max;

    public void build() throws Exception {
    
        // Bounds are decimal strings; a null or non-numeric bound throws NumberFormatException and
        // stops the build.
        int int_min = new Integer(min).intValue();
        int int_max = new Integer(max).intValue();
        IntegerRange table = new IntegerRange(name,int_min,int_max);
    
        theListTable.add(table);        
    }
}
