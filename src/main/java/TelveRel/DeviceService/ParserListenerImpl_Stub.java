/*
 * Acts as the client-side RMI proxy for ParserListener. Each of its six methods packs the
 * ParserEvent into an argument array and sends it through the RemoteRef held by RemoteStub, which
 * carries out the call on the remote listener. The static initializer looks up the matching
 * reflected Method objects once. It resolves the interface and event classes lazily through
 * classForName and caches them in two static fields. Every method handles failures the same way:
 * runtime and remote exceptions pass through unchanged, and any other checked exception is wrapped
 * in UnexpectedException.
 */
package TelveRel.DeviceService;

public final class ParserListenerImpl_Stub extends java.rmi.server.RemoteStub implements TelveRel.Hardware.ParserListener, java.rmi.Remote {
    /**
     * Serialization version of the stub; a peer reading a stub that was serialized under a
     * different value rejects it.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Each Method is set once by the static initializer and passed to RemoteRef.invoke as the
     * operation to run remotely.
     */
    private static java.lang.reflect.Method $method_codeReadFinish_0;
    private static java.lang.reflect.Method $method_connectionAborted_1;
    private static java.lang.reflect.Method $method_connectionLost_2;
    private static java.lang.reflect.Method $method_imageDownloadFinish_3;
    private static java.lang.reflect.Method $method_imageDownloadProgres_4;
    private static java.lang.reflect.Method $method_imageDownloadStart_5;

	/**
	 * Caches for the two classes, set on first use by the conditional expressions below, so each
	 * name goes through Class.forName only once.
	 */
	static Class parserEventClass;
	static Class parserListenerClass;

    static {
	try {
	    // The lookup needs the exact method name and a single ParserEvent parameter; a mismatch
	    // with the ParserListener interface ends in NoSuchMethodError, which makes loading this
	    // class fail.
	    $method_codeReadFinish_0 = (parserListenerClass == null ? (parserListenerClass = classForName("TelveRel.Hardware.ParserListener")) : parserListenerClass).getMethod("codeReadFinish", new java.lang.Class[] {(parserEventClass == null ? (parserEventClass = classForName("TelveRel.Hardware.ParserEvent")) : parserEventClass)});
	    $method_connectionAborted_1 = (parserListenerClass == null ? (parserListenerClass = classForName("TelveRel.Hardware.ParserListener")) : parserListenerClass).getMethod("connectionAborted", new java.lang.Class[] {(parserEventClass == null ? (parserEventClass = classForName("TelveRel.Hardware.ParserEvent")) : parserEventClass)});
	    $method_connectionLost_2 = (parserListenerClass == null ? (parserListenerClass = classForName("TelveRel.Hardware.ParserListener")) : parserListenerClass).getMethod("connectionLost", new java.lang.Class[] {(parserEventClass == null ? (parserEventClass = classForName("TelveRel.Hardware.ParserEvent")) : parserEventClass)});
	    $method_imageDownloadFinish_3 = (parserListenerClass == null ? (parserListenerClass = classForName("TelveRel.Hardware.ParserListener")) : parserListenerClass).getMethod("imageDownloadFinish", new java.lang.Class[] {(parserEventClass == null ? (parserEventClass = classForName("TelveRel.Hardware.ParserEvent")) : parserEventClass)});
	    $method_imageDownloadProgres_4 = (parserListenerClass == null ? (parserListenerClass = classForName("TelveRel.Hardware.ParserListener")) : parserListenerClass).getMethod("imageDownloadProgres", new java.lang.Class[] {(parserEventClass == null ? (parserEventClass = classForName("TelveRel.Hardware.ParserEvent")) : parserEventClass)});
	    $method_imageDownloadStart_5 = (parserListenerClass == null ? (parserListenerClass = classForName("TelveRel.Hardware.ParserListener")) : parserListenerClass).getMethod("imageDownloadStart", new java.lang.Class[] {(parserEventClass == null ? (parserEventClass = classForName("TelveRel.Hardware.ParserEvent")) : parserEventClass)});
	} catch (java.lang.NoSuchMethodException e) {
	    throw new java.lang.NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    // constructors
    public ParserListenerImpl_Stub(java.rmi.server.RemoteRef ref) {
	// RemoteStub keeps this reference in its protected ref field, which every remote method below
	// calls through.
	super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of codeReadFinish(ParserEvent)
    public void codeReadFinish(TelveRel.Hardware.ParserEvent $param_ParserEvent_1)
	throws java.rmi.RemoteException
    {
	try {
	    // The long argument identifies this method to the remote side along with the Method
	    // object, so each constant must stay paired with its own method; the event travels as the
	    // only element of the argument array.
	    ref.invoke(this, $method_codeReadFinish_0, new java.lang.Object[] {$param_ParserEvent_1}, -451698627782406090L);
	} catch (java.lang.RuntimeException e) {
	    // Runtime exceptions are caught first so they propagate as themselves instead of falling
	    // into the generic wrapper below.
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    // The interface declares no other checked exception, so it is wrapped in
	    // UnexpectedException, a RemoteException, to fit the throws clause.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of connectionAborted(ParserEvent)
    public void connectionAborted(TelveRel.Hardware.ParserEvent $param_ParserEvent_1)
	throws java.rmi.RemoteException
    {
	try {
	    // Same pattern as codeReadFinish, using this method's own Method and identifying constant.
	    ref.invoke(this, $method_connectionAborted_1, new java.lang.Object[] {$param_ParserEvent_1}, -5272685268874854881L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of connectionLost(ParserEvent)
    public void connectionLost(TelveRel.Hardware.ParserEvent $param_ParserEvent_1)
	throws java.rmi.RemoteException
    {
	try {
	    // Has its own Method and constant, even though ParserListenerImpl handles it exactly like
	    // connectionAborted.
	    ref.invoke(this, $method_connectionLost_2, new java.lang.Object[] {$param_ParserEvent_1}, -6261733088544485503L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of imageDownloadFinish(ParserEvent)
    public void imageDownloadFinish(TelveRel.Hardware.ParserEvent $param_ParserEvent_1)
	throws java.rmi.RemoteException
    {
	try {
	    ref.invoke(this, $method_imageDownloadFinish_3, new java.lang.Object[] {$param_ParserEvent_1}, 6629520270368071568L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of imageDownloadProgres(ParserEvent)
    public void imageDownloadProgres(TelveRel.Hardware.ParserEvent $param_ParserEvent_1)
	throws java.rmi.RemoteException
    {
	try {
	    ref.invoke(this, $method_imageDownloadProgres_4, new java.lang.Object[] {$param_ParserEvent_1}, -5516013930808214993L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of imageDownloadStart(ParserEvent)
    public void imageDownloadStart(TelveRel.Hardware.ParserEvent $param_ParserEvent_1)
	throws java.rmi.RemoteException
    {
	try {
	    // As with the others, exceptions from the remote imageDownloadStart reach the caller
	    // through the same three-way catch.
	    ref.invoke(this, $method_imageDownloadStart_5, new java.lang.Object[] {$param_ParserEvent_1}, -2818219561812907983L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so the static
     * initializer, which only catches NoSuchMethodException, can call this inline.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }
}
