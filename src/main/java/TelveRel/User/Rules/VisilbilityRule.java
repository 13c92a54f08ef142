/*
 * Rule that tests its condition against a value from the sender and passes the boolean result to
 * its action, which is applied to the target parameter.
 */
package TelveRel.User.Rules;

import TelveRel.User.ParameterBuilder;
import TelveRel.User.Rules.Actions.ActionRule;
import TelveRel.User.Rules.Conditions.Condition;

/**
 *   generatore di regole di "Enable or Disable"
 *
 */

public class VisilbilityRule extends Rule {

    public VisilbilityRule(     ParameterBuilder paramSender,     // input
                                ParameterBuilder paramTarget,      // target
                                Condition condition,               // condition
                                ActionRule action){ //action

        super(  paramSender,    // input
                paramTarget,    // target
                condition,      // condition
                action);        // action

    }

    /**
     * The action runs on every call, whether the condition is true or false, so the target's state
     * follows each new value; the same result is then returned.
     */
    public boolean verifyRule(Object value) {

               boolean verifyCondition= condition.verifyCondition(value);
               action.action(paramTarget,verifyCondition);
               return verifyCondition;

    }

}
