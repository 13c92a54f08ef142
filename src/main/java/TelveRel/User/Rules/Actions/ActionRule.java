package TelveRel.User.Rules.Actions;

import TelveRel.User.ParameterBuilder;

/**
 *
 * Classe che raccoglie velocemente tramite l'oggetto di tipo ParametrBuilder i parametri
 * con fare generico quindi adatto a gestire qualunque tipo di eleento di GUI.
 *
 */

public abstract class ActionRule {

    /**
     * The target's state must follow the condition result both ways. Enable and Disable only
     * differ in the sign.
     */
    public abstract void action(ParameterBuilder target, boolean condition);

}
