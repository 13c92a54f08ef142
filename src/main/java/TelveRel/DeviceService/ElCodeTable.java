/*
 * Builds a CodeTable from its children and also makes each child's value findable by child name in
 * the shared theCodeTable.
 */
package TelveRel.DeviceService;

import TelveRel.DeviceService.Codes.CodeTable;

class ElCodeTable extends Base {
    public void build() throws Exception {
        Base s;
        CodeTable table = new CodeTable(name);
        for (int i = 0, len = children.size(); i < len; i++) {
            s = (Base) children.get(i);
            table.add(s._value);
            // This shared map is what postCode looks up in the message and parameter elements, so
            // code tables must be built before those. A repeated child name keeps the later value.
            theCodeTable.put(s.name, s._value);
        }
        theListTable.add(table);
    }
}
