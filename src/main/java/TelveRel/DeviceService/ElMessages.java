package TelveRel.DeviceService;

/*---ElMessages-------------------------------------------------------------*/
/*          Identifica il contenitore dei messaggi                          */
/*          <messages>                                                      */
/*          <message>                                                       */
/*          </message>                                                      */
/*          </messages>                                                     */
/*--------------------------------------------------------------------------*/
class ElMessages extends Base {    
}
