/*
 * Keeps Parameter objects in a raw Vector and looks one up by exact name with a linear scan from
 * index 0, so among duplicate names the first one wins.
 */
package TelveRel.DeviceService;

import TelveRel.DeviceService.Parameters.Parameter;

import java.util.Vector;

class ParameterGlobalList extends Vector {

 public ParameterGlobalList() {
 }

 public Parameter getParameter(String name){
      return (Parameter)super.get(getId(name));
 }

 private int getId(String name){
   for(int i=0;i<size();i++){
     // Only the parameter with exactly this name matches.
     if(((Parameter)get(i)).getName().equals(name)){
        return i;
     }
   }
   // An unknown name logs this line and returns -1, and getParameter then passes -1 to Vector.get,
   // which throws ArrayIndexOutOfBoundsException.
   System.out.println("ParameterGlobalList Error: getId not found Parameter");
   return -1;
 }

}
