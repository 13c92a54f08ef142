/*
 * Declares the single refresh callback that ParameterListener implements and hands to its
 * ParameterBuilder.
 */
package TelveRel.User.listener;

public interface RefreshInterface
{
  void refresh();
}
