package TelveRel.DeviceService;

//   Classe ElParameters.java  ::::::::::::::::::::::::::::::

/*-------------ElParameters------------------------------------------------*/
/*          Classe associata all' gestione dell' elenco dei parametri.      */
/*          Esempio di listato XML:                                         */
/*          <parameters>                                                    */
/*          <parameter>                                                     */
/*          </parameter>                                                    */
/*          </parameters>                                                   */
/*--------------------------------------------------------------------------*/
class ElParameters extends Base {

   
    /**
     * Empty on purpose: children are not built through this container, unlike Base which builds
     * every child.
     */
    public void build() throws Exception {
        // i parametri figli non vengono costruiti qui
    }
}
