package TelveRel.User.Rules.Conditions;

/**
 * Values are added once, and then each check compares the current value with them.
 */
public abstract class Condition {

   // possibilita di aggiunta di valori numerici e anche non numerici
   public abstract void addValue(Object value);

   // verifica che il valore passato è verificato
   public abstract boolean verifyCondition( Object value );

}
