package TelveRel.specialclass.AdvancedFormatting;

import TelveRel.User.ParameterBuilder;
import TelveRel.User.listener.ParameterListener;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class ActiveParameterListener extends ParameterListener
{
	private AdvMainPanel panel;

	/** @param theBuilder Builder del parametro
	 *  @param panel Pannello al quale viene comunicato il numero di pannelli
	 */
	public ActiveParameterListener(ParameterBuilder theBuilder, AdvMainPanel panel)
	{
		super(theBuilder);
		this.panel = panel;
	}

	/** @param theBuilder Builder del parametro
	 *  @param comp Componente associato al parametro
	 *  @param panel Pannello al quale viene comunicato il numero di pannelli
	 */
	public ActiveParameterListener(ParameterBuilder theBuilder, JComponent comp,
	                               AdvMainPanel panel)
	{
		super(theBuilder, comp);
		this.panel = panel;
	}

	/** Implementa il comportamento del listener alla ricezione di un evento.
	 */
	public void actionPerformed(ActionEvent e)
	{
		super.actionPerformed(e);
		// Throws NumberFormatException if the builder value is not a decimal string, and
		// ClassCastException if it is not a String.
		int numberPanel = new Integer((String) getBuilder().getValue()).intValue();
		// The panel stores the value plus one, so a selected 1 means two pages.
		panel.setNumberPanel(numberPanel);
	}

}
