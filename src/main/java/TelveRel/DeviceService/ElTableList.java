/*
 * Container of tables; the inherited build builds each child in order.
 */
package TelveRel.DeviceService;

class ElTableList extends Base {
   
}
