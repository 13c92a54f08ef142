package TelveRel.User.Rules;

import TelveRel.User.ParameterBuilder;
import TelveRel.User.Rules.Actions.ActionRule;
import TelveRel.User.Rules.Conditions.Condition;

/**
 * Classe base che utilizza le altre classi per imposare la logica di controllo
 * di una Gui.
 *
 */

public abstract class Rule {

    // parametro che genera condizione
    ParameterBuilder paramSender;
    // parametro che ne subisce i risultati
    ParameterBuilder paramTarget;
    /**
     * Sender and target may be the same parameter. Condition and action are not checked for null
     * here, so a null fails only when verifyRule runs.
     */
    Condition condition;
    ActionRule action;

    public Rule(  ParameterBuilder paramSender,     // input
                ParameterBuilder paramTarget,      // target
                Condition condition,               // condition
                ActionRule action){


      this.paramSender=paramSender;
       this.paramTarget=paramTarget;
       this.condition=condition;
       this.action=action;


    }

    // ritorna il valore della condition che ha generato la catena di action..
    public abstract boolean verifyRule( Object value );

}
