package TelveRel.User;

/**
* Define the interface of class that converts from Telverel.xml class name
* to the class used by the panel.
*/

interface ConvertToClass {
	/**
	 * Returns the fully qualified class name for a short name used in the XML.
	 */
	public String toClass(String valore) throws Exception;
}
