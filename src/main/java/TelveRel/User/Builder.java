package TelveRel.User;

/**
* The builder is a class builder. Is a class that must be inherited. It
* contains the minimun set of method that a super class could have in order
* to be built. If a super class is not extending the builder, then it can not be
* extended with a new version of ConvertToJavaClass without changing it.
*/

public abstract class Builder {

	/**
	* For debugging only
	*/
	public abstract String getName();

}
