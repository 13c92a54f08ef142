/*
 * A subclass of Base that adds no members, so it differs from Base only by its type.
 */
package TelveRel.User;

class Value extends Base
{
}
