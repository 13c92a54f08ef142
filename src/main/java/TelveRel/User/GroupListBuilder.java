/*
 * Ordered list of GroupBuilders that creates a GUIGroupList from its enabled groups and, through
 * setBuilder, pushes values from such a list back into them. Disabled groups are left out both
 * ways, so positions in the GUIGroupList line up only with the enabled builders. It also carries
 * name, software release and date strings, and passes a Visitor to itself, then to each group.
 */
package TelveRel.User;

import TelveRel.DeviceService.DeviceMessages.GUIGroup;
import TelveRel.DeviceService.DeviceMessages.GUIGroupList;

import java.util.Vector;

public class GroupListBuilder extends Builder
{
    Vector localList;
    String name = new String("UNKNOWN");
    String releaseSW ="";
    String date = "";
    public GroupListBuilder(Vector localList)
    {
        this.localList = localList;
    }

    public GroupListBuilder()
    {
        localList = new Vector();
    }

    public GroupListBuilder(String name)
    {
        this.name = name;
        localList = new Vector();
    }

    public void add(GroupBuilder gr)
    {
        localList.add(gr);
    }

    public GUIGroupList create()
    {
        // Disabled groups are skipped, so three builders with the middle one disabled produce a
        // list of two groups.
        GUIGroupList tmp = new GUIGroupList();
        for(int i=0;i<localList.size();i++)
            /* crea il gruppo solo se true */
            if(((GroupBuilder)localList.get(i)).isEnable())
                tmp.add(((GroupBuilder)localList.get(i)).create());
            return tmp;
    }
    public void append(GroupListBuilder g)
    {
        // Adds the same GroupBuilder objects, so both lists share them afterwards.
        for(int i=0;i<g.localList.size();i++)
            localList.add(g.get(i));
    }

    public void remove(GroupListBuilder g)
    {
        // Vector.remove(Object) drops the first equal element and leaves the list unchanged when
        // none matches.
        for(int i=0;i<g.size();i++)
            localList.remove(g.get(i));
    }

    public void remove(GroupBuilder g)
    {
        try
        {
            localList.remove(g);
        }
        catch(Exception ex)
        {
            System.out.println("GroupListBuilder.remove()  ERROR nonFound"+g.getName());

        }

    }


    public int size()
    {
        return localList.size();
    }

    public GroupBuilder get(int i)
    {
        return (GroupBuilder)localList.get(i);
    }

    public void setBuilder(GUIGroupList gr)
    {
        int guiGroupIndex=0;
        // guiGroupIndex advances only on enabled builders, and the loop ends when either list runs
        // out. Worked example: builders A on, B off and C on, with a two-group list, give group 0
        // to A and group 1 to C.
        for(int i=0;i<localList.size() && guiGroupIndex<gr.size();i++)
        {
            GroupBuilder groupBuilder =get(i);
            if(groupBuilder.isEnable())
            {
                /* non assegna il gruppo se il builder non è abilitato */
                groupBuilder.setBuilder((GUIGroup)gr.get(guiGroupIndex++));
            }
        }
    }

    public boolean isInList(GroupBuilder gr)
    {
        String name = gr.getName();
        // Matches by name, not by object identity.
        for(int i=0;i<localList.size();i++)
            if(get(i).getName().equals(name))
                return true;
            return false;
    }

    public void accept(Visitor visitor)
    {
        visitor.visit(this);
        for(int i=0;i<localList.size();i++)
            ((GroupBuilder)localList.get(i)).accept(visitor);
    }

    public String getName()
    {
        return name;
    }
    public String getReleaseSW()
    {
        return releaseSW;
    }
    public String getDate()
    {
        return date;
    }

    public void setName(String str)
    {
        name = str;
    }

    public void setReleaseSW(String str)
    {
        releaseSW=str;
    }

    public void setDate(String str)
    {
        date = str;
    }
}
