package TelveRel.specialclass;

/**
 * Declares a single yes-or-no check, canContinue, for implementers.
 */
interface Controller {
   boolean canContinue();
}
