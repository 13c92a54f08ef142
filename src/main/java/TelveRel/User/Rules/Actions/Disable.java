/*
 * Rule action that disables the target when the condition holds and enables it otherwise.
 */
package TelveRel.User.Rules.Actions;

import TelveRel.User.ParameterBuilder;

/**
 *
 * Action Rule di tipo  Disable
 */

public class Disable extends ActionRule {

    public void action(ParameterBuilder target, boolean condition) {

        target.setEnableState(!condition);

    }

}
