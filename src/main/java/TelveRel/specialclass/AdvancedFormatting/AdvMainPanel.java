package TelveRel.specialclass.AdvancedFormatting;

import TelveRel.User.GroupListBuilder;
import TelveRel.User.MainPanel;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JLabel;

public class AdvMainPanel extends MainPanel
{
	protected int prevPanel = 0;
	public int nextPanel = 0;
	protected int thisPanel = 0;
	protected int numberPanel = 1;
	protected int currentNro = 1;
	protected AdvMainPanel currentPanel = null;
	protected AdvMainPanel homePanel = null;
	protected Vector theAdvPanelVector = new Vector();

	/**
	 * Replaces the child at index 0, so the panel must already have a child there, and restarts
	 * the page count at 1.
	 */
	public void startPanel(AdvMainPanel startPanel)
	{
		this.remove(0);
		currentNro = 1;
		currentPanel = startPanel;
		this.add(startPanel, BorderLayout.CENTER, 0);
		this.updateUI();
	}

	/** Lancia l'home panel */
	public void homePanel()
	{
		// If no home panel has been set, a placeholder with a warning label is shown in its place.
		if (homePanel == null)
		{
			homePanel = new AdvMainPanel();
			homePanel.add(new JLabel("Attenzione non è stato selezionato alcun homePanel"));
		}
		this.remove(0);
		currentNro = 1;
		currentPanel = homePanel;
		this.add(homePanel, BorderLayout.CENTER, 0);
		this.updateUI();
	}

	public AdvMainPanel getCurrentPanel()
	{
		return currentPanel;
	}

	void setCurrentPanel(AdvMainPanel currentPanel)
	{
		this.currentPanel = currentPanel;
	}

	void setHomePanel(AdvMainPanel panel)
	{
		homePanel = panel;
	}

	/** Ritorna l'ID del prossimo pannello da visualizzare. Se currentNro < numberPanel resta nello stesso pannello e incrementa currentNro */
	public int getNextPanelID()
	{
		// Steps through the repeated sub-pages of the same page before moving on to the next page
		// ID.
		if (currentNro < numberPanel)
		{
			currentNro++;
			return thisPanel;
		}
		return nextPanel;
	}

	/** Ritorna l'ID del pannello precedente a quello da visualizzare. Se currentNro > 1 resta nello stesso pannello e decrementa currentNro */
	public int getPrevPanelID()
	{
		if (currentNro > 1)
		{
			currentNro--;
			return thisPanel;
		}
		return prevPanel;
	}

	public void setNumberPanel(int n)
	{
		// Stores n + 1, so passing 0 gives one page.
		this.numberPanel = n + 1;
	}

	public void nextPanel()
	{
	}

	public void previousPanel()
	{
	}

	public void finishPanel()
	{
	}

	public void enableButton(boolean v)
	{

	}

	public void buildGUI()
	{
	}

	public GroupListBuilder getGroupListBuilder()
	{
		// currentNro is 1-based, so it must be between 1 and the array length or the lookup fails.
		return groupListBuilder[currentNro - 1];
	}

	public void setGroupListBuilder(GroupListBuilder v)
	{
		groupListBuilder[currentNro - 1] = v;
	}

	/** Assegna a tutti i gruppi la stessa lista di comandi */
	public void setAllGroupListBuilder(GroupListBuilder v)
	{
		// Each slot gets its own list holding the same entries, so a later add to one slot does
		// not reach the others.
		for (int i = 0; i < groupListBuilder.length; i++)
		{
			groupListBuilder[i] = new GroupListBuilder();
			for (int j = 0; j < v.size(); j++)
				groupListBuilder[i].add(v.get(j));
		}
	}

}
