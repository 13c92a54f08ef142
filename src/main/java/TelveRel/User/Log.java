/*
 * Echoes messages to standard output without storing them: add prints only when print is true and
 * the other two always print, so printAll lists only entries put in through other Vector methods.
 */
package TelveRel.User;

import java.util.Vector;

class Log extends Vector{
     boolean print=false;

   public void setPrint(boolean v) {
     print = v;
   }
   public boolean add(Object o){
     if (print){
       System.out.println((String)o);
     }
     return true;
   }
   public boolean addAndPrint(Object o){
     System.out.print((String)o);
     return true;
   }
   public boolean addAndPrintln(Object o){
     System.out.println((String)o);
     return true;
   }

  public void printAll(){
      for (int i=0;i<this.size();i++)System.out.println((String)this.get(i));
  }

}
