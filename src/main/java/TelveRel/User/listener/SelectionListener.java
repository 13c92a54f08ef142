package TelveRel.User.listener;

import TelveRel.User.GroupBuilder;

import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;

/**
 *  Listener interno che gestisce solamente la particolarita' del GroupBuilder
 *  che su default abilita o meno i Parametri contenuti in esso.
 */
public class SelectionListener extends Listener
{
  private GroupBuilder theGroupBuilder; // per indirizzare al group.setEnable

  public SelectionListener(GroupBuilder gr)
  {
    theGroupBuilder=gr;
  }

  /**
   * In base al valore del check installato, abilita o meno i parametri
   * contenuti nel gruppo di riferimento.
   *
   * @param ev evento catturato.
   */
  public void stateChanged(ChangeEvent ev)
  {
    // The event source must be a JRadioButton; any other source throws ClassCastException.
    theGroupBuilder.setEnable(((JRadioButton)ev.getSource()).isSelected());
  }
}
