package TelveRel.DeviceService;

/*-------------Command------------------------------------------------------*/
/*          La classe Command implementa un elemento della lista dei        */
/*          comandi. Ossia un comando ha un nome ed un codice.              */
/*          Il metodo parse ritorna la stringa in ingresso privata dei      */
/*          primi caratteri, tanti quanti la lunghezza del codice comando.  */
/*--------------------------------------------------------------------------*/

public class Command {

    private String code = null;
    private String name = null;

    public Command(String name, String code) {
        super();
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return ("toString: Command: " + name + " " + code);
    }

    /**
     * Drops as many leading characters as the code is long, without checking they match the code;
     * a shorter input throws StringIndexOutOfBoundsException.
     */
    public StringBuffer parse(StringBuffer str) {
        return new StringBuffer(str.substring(code.length()));
    }
}
