package TelveRel.DeviceService;

/*---ElElement--------------------------------------------------------------*/
/*          <parameter  name=\"Settings\"  minLength=\"8\"  maxLength=\"16\"> */
/*          <element><context code=\"2f49\">                                 */
/*          <element><context code=\"2f49\">                                 */
/*          <element><context code=\"2F\">                                   */
/*          <element><context code=\"2F4B\">                                 */
/*          <element><context code=\"2F4A\">                                 */
/*          <element><context code=\"2F41\">                                 */
/*          <element><context code=\"2Fps\">                                 */
/*          <element><context code=\"2F4E\">                                 */
/*          <element><context code=\"2F53\">                                 */
/*          <element><context code=\"2F57\">                                 */
/*          <element><context code=\"2F4F\">                                 */
/*          <element><context code=\"2F2d4C\">                               */
/*          </parameter>                                                    */
/*--------------------------------------------------------------------------*/
class ElElement extends Base {
}
