/*
 * Handles the parameters section: hands the node to parserChild with a new MainPanel and
 * GroupListBuilder, prints elapsed time and heap growth, then reduces the log to "ok".
 */
package TelveRel.User;

class Parameters extends Base {
  public Parameters() {
  }

  public void run() throws Exception{
    long iniMem = Runtime.getRuntime().totalMemory();
	long iniTime = System.currentTimeMillis();

	log.add("parameters...");
	MainPanel mainPanel = new MainPanel();
	GroupListBuilder groupList = new GroupListBuilder();
    parserChild(node, mainPanel, groupList);

	long endTime = System.currentTimeMillis();
	System.out.println ("Parameters ("+(endTime-iniTime) +" msec) "+
						"Mem: " + (((float)Runtime.getRuntime().totalMemory()-iniMem)/1E06)+"Mb");

    log.removeAllElements();
    log.add("ok");
  }
}
