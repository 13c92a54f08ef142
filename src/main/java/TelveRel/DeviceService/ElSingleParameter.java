/*
 * Creates a parameter object from its type and table reference and adds it to the shared parameter
 * list.
 */
package TelveRel.DeviceService;

import TelveRel.DeviceService.Codes.Codes;
import TelveRel.DeviceService.Parameters.Parameter;
import TelveRel.DeviceService.Parameters.ParameterArrayInt;
import TelveRel.DeviceService.Parameters.ParameterChar;
import TelveRel.DeviceService.Parameters.ParameterInt;
import TelveRel.DeviceService.Parameters.ParameterNullString;

class ElSingleParameter extends Base {

    public Integer value;
    public String type;
    public String minLen;
    public String maxLen;
    public String tableRef;

    /**
     * Unlike ElParameter, this adds no Command, so the parameter has no code of its own; only the
     * parameter list grows.
     */
    public void build() throws Exception {

        Parameter param = null;
        // getTable returns the first table whose name matches tableRef, or null if none does, so
        // the referenced table must be built first.
        Codes theCodes = getTable(tableRef);

        if (type.equals("int")) {
            param = new ParameterInt(name, theCodes);
        }

        if (type.equals("char")) {
            param = new ParameterChar(name, theCodes);
        }

        if (type.equals("string")) {
            param = new ParameterArrayInt(name, theCodes);
        }

        // The nullstring type always gets false for the flag that ElParameter fills from its
        // cutETX attribute.
        if (type.equals("nullstring")) {
            param = new ParameterNullString(name, false);
        }

        theListParameter.add(param);
    }
}
