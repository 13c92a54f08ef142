/*
 * Rule action that enables the target when the condition holds and disables it otherwise.
 */
package TelveRel.User.Rules.Actions;

import TelveRel.User.ParameterBuilder;

/**
 *
 * Action Rule di tipo  Enable
 */

public class Enable extends ActionRule {

    public void action(ParameterBuilder target , boolean condition) {

        target.setEnableState(condition);

    }

}
