package TelveRel.User;

import java.util.Hashtable;

/**
* This class converts from the list of telverel
* hardwired names in the xml to the real java class name
* (e.g. panel=TelveRel.User.MainPanel).
*/

class ConvertToJavaClass implements ConvertToClass {
	//hashTable used to store the String/class couple
	Hashtable ht = new Hashtable();

	/**
	 * Constructor for the convertToJavaClass class
	 */
	public ConvertToJavaClass() {
		/**
		* The base package for the telveRel/user/GUI directory. All local classes were put inside
		* this directory. If a custom or a third party class is looked for
		* e.g. the code viewer than the "usual" path is overwritten by the
		* specialClass string defined bellow.
		*/
		String gui_packageName = "TelveRel.User.Gui.";

		// the base package for specialclass
		String specialClass = "TelveRel.specialclass.";

		// Each row is {XML name, fully qualified class}; names are case-sensitive and a repeated
		// name keeps only its last row, since put replaces.
		String[][] findClass = {
				/*
				 Please add internal classes (i.e. in Gui directory) here
				 e.g. "panel" is hardwired in telveRel at it's local panel, so here
				 they are associated the local panel
				*/
				{"text", gui_packageName + "DlTextField"},
				{"label", "javax.swing.JLabel"},
				{"combo",gui_packageName + "DlComboBox"},
				{"check", gui_packageName + "DlCheckBox"},
				{"button", "javax.swing.JButton"},
				{"panel", "TelveRel.User.MainPanel"},

				// Custom java classes -- nothing is added to the previous path
				{"hexText", specialClass + "HexTextField"},
				{"varTextPri", specialClass + "VarTextFieldPrintable"},
				{"varTextHex", specialClass + "VarTextFieldHex"},
				{"fixTextHex", specialClass + "FixTextFieldHex"},
				{"hexText7F", specialClass + "HexTextField007f"},
				{"hexCombo7F", specialClass + "HexComboBox"},
				{"comboText", specialClass + "ComboText"},
				{"Debug", specialClass + "Debug"},
				{"CodeViewer", specialClass + "CodeViewer"},
				{"ImageViewer", specialClass + "ImageViewer"},
				{"ImageViewerAdvanced",	specialClass + "ImageViewerAdvanced"},
				{"CalibrationPage", specialClass + "CalibrationPage"},
				{"VideoPage", specialClass + "VideoPage"},
				{"AdvancedFormattingForm", specialClass + "AdvancedFormatting.AdvancedFormattingForm"},		
				{"GeneralAdvFormatting1", specialClass + "GeneralAdvFormatting.GeneralAdvFormatting1"},
				{"GeneralAdvFormatting2", specialClass + "GeneralAdvFormatting.GeneralAdvFormatting2"},
				{"GeneralAdvFormatting3", specialClass + "GeneralAdvFormatting.GeneralAdvFormatting3"},
				{"GeneralAdvFormatting4", specialClass + "GeneralAdvFormatting.GeneralAdvFormatting4"},
				{"GeneralAdvFormatting5", specialClass + "GeneralAdvFormatting.GeneralAdvFormatting5"},
				{"SampleRoi", specialClass + "ROI.SampleRoi"}
		};

		// Creates the mapping
		for (int i = 0; i < findClass.length; i++) {
			// Hashtable.put rejects null, so every row needs both entries.
			ht.put(findClass[i][0], findClass[i][1]);
		}
	}

	/**
	 *  Takes the name string and returns the fully qualified class name.
	 *
	 * @param valore String that contains the TelveRel class name
	 * @return The real java class name corresponding to valore
	 */
	public String toClass(String valore) throws Exception {
		try {
			// An unknown name returns null instead of throwing, so the catch only sees unexpected
			// errors; Hashtable.get with a null name throws NullPointerException, which is logged
			// and rethrown.
			return (String) ht.get(valore);
		} catch (Exception ex) {
			System.out.println("Error ClassConvert: valore not found " + valore);
			throw ex;
		}
	}
}
