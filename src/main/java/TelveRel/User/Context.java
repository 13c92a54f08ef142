package TelveRel.User;

/**
* A class whith no business meaning: actual language settings is not pinted in the XML
* so we can not use the DL_JComboBox and DL_TextField specific for variable.
*/

class Context extends  Base {

	/**
	 * Public so Base.toString lists it along with name.
	 */
	public String language;
}
