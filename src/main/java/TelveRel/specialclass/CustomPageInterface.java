package TelveRel.specialclass;

import TelveRel.User.ParameterBuilder;

/**
 * Lets callers set a page's name and title and give it a parameter builder.
 */
public interface CustomPageInterface {
   public void setName(String name);

   public void setTitle(String title);

   public void setParam(ParameterBuilder param);
}
