/*
 * Passes this node to parserChild with a new MainPanel and GroupListBuilder, then resets the log
 * to one "ok" entry.
 */
package TelveRel.User;

class Messages extends Base {

  public Messages() { // e' un GientGroup ??? GroupBuilder
  }

  public void run() throws Exception {
      log.add("Messages...");
      parserChild(node, new MainPanel(), new GroupListBuilder());

      log.removeAllElements();
      log.add("ok");
  }

}
