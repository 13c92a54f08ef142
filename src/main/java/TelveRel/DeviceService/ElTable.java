/*
 * Builds a CodeTable from its children's values, in child order, and adds it to the shared table
 * list.
 */
package TelveRel.DeviceService;

import TelveRel.DeviceService.Codes.CodeTable;

class ElTable extends Base {
    /**
     * Unlike ElCodeTable, this does not fill theCodeTable, so its entries cannot be used as
     * postCode keys.
     */
    public void build() throws Exception {
        Base s;
        CodeTable table = new CodeTable(name);
        for (int i = 0, len = children.size(); i < len; i++) {
            s = (Base) children.get(i);
            table.add(s._value);
        }
        theListTable.add(table);
    }
}
