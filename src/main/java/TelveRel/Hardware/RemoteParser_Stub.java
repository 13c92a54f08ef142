/*
 * Client-side RMI proxy for Parser: every call is sent through the inherited remote reference to
 * the server object it stands for. When the class is first initialized, the static block resolves
 * one reflective Method per Parser operation and caches the Class objects it needs in static
 * fields; a missing method stops initialization with an error. Each forwarding method packs its
 * arguments into an Object array (null when there are none, primitives boxed), calls ref.invoke
 * with its Method and operation number, and casts or unboxes the returned Object.
 */
package TelveRel.Hardware;

import java.rmi.RemoteException;
import java.util.Observer;

public final class RemoteParser_Stub extends java.rmi.server.RemoteStub implements Parser, java.rmi.Remote {

    /**
     * This value is fixed so that a stub serialized on one side deserializes on the other; both
     * sides must use a class with the same value.
     */
    private static final long serialVersionUID = 2;

    /**
     * Each $method field holds the Parser Method for one operation. It is set once in the static
     * block and passed to ref.invoke by the matching forwarding method.
     */
    private static java.lang.reflect.Method $method_addListener_0;

    private static java.lang.reflect.Method $method_addObserver_1;

    private static java.lang.reflect.Method $method_closePort_2;

    private static java.lang.reflect.Method $method_connect_3;

    private static java.lang.reflect.Method $method_deviceSwUpgrade_4;

    private static java.lang.reflect.Method $method_disconnect_5;

    private static java.lang.reflect.Method $method_getCradleIdentification_6;

    private static java.lang.reflect.Method $method_getDeviceIdentification_7;

    private static java.lang.reflect.Method $method_getGuiDecription_8;

    private static java.lang.reflect.Method $method_isConnected_9;

    private static java.lang.reflect.Method $method_parse_10;

    private static java.lang.reflect.Method $method_presetConncetion_11;

    private static java.lang.reflect.Method $method_refreshCommands_12;

    private static java.lang.reflect.Method $method_removeListener_13;

    private static java.lang.reflect.Method $method_restoreBeforeConnection_14;

    private static java.lang.reflect.Method $method_setCradleTransparent_15;

    private static java.lang.reflect.Method $method_switchHeaderCmd_16;

    /**
     * These Class objects are cached on first use: the ternaries in the static block call
     * loadClass only while a field is still null, then reuse the stored value.
     */
    static java.lang.Class classParser;

    static java.lang.Class classParserListener;

    static java.lang.Class classProtocolData;

    static java.lang.Class classString;

    static java.lang.Class classObserver;

    static {
        // Runs once when the class is initialized, and all seventeen lookups must succeed before
        // any stub method can be called.
        try {
            // getMethod needs the exact declared parameter types, here ParserListener itself; a
            // supertype or subtype would find no method and raise NoSuchMethodException.
            $method_addListener_0 = (classParser == null ? (classParser = loadClass("TelveRel.Hardware.Parser"))
                    : classParser).getMethod(
                            "addListener",
                            new java.lang.Class[]{
                                (classParserListener == null ? (classParserListener =
                                loadClass("TelveRel.Hardware.ParserListener"))
                                : classParserListener)});
            // Observer is a platform class, loaded by name through loadClass like the others.
            $method_addObserver_1 = (classParser == null ? (classParser = loadClass("TelveRel.Hardware.Parser"))
                    : classParser).getMethod(
                            "addObserver",
                            new java.lang.Class[]{(classObserver == null ? (classObserver = loadClass("java.util.Observer"))
                                : classObserver)});
            // An empty Class array selects the closePort that takes no arguments.
            $method_closePort_2 = (classParser == null ? (classParser = loadClass("TelveRel.Hardware.Parser"))
                    : classParser).getMethod("closePort", new java.lang.Class[]{});
            $method_connect_3 = (classParser == null ? (classParser = loadClass("TelveRel.Hardware.Parser"))
                    : classParser).getMethod("connect", new java.lang.Class[]{});
            $method_deviceSwUpgrade_4 = (classParser == null ? (classParser = loadClass("TelveRel.Hardware.Parser"))
                    : classParser).getMethod(
                            "deviceSwUpgrade",
                            new java.lang.Class[]{
                                (classProtocolData == null ? (classProtocolData =
                                loadClass("TelveRel.Hardware.ProtocolData"))
                                : classProtocolData)});
            $method_disconnect_5 = (classParser == null ? (classParser = loadClass("TelveRel.Hardware.Parser"))
                    : classParser).getMethod("disconnect", new java.lang.Class[]{});
            $method_getCradleIdentification_6 = (classParser == null
                    ? (classParser = loadClass("TelveRel.Hardware.Parser"))
                    : classParser).getMethod("getCradleIdentification", new java.lang.Class[]{});
            $method_getDeviceIdentification_7 = (classParser == null
                    ? (classParser = loadClass("TelveRel.Hardware.Parser"))
                    : classParser).getMethod("getDeviceIdentification", new java.lang.Class[]{});
            $method_getGuiDecription_8 = (classParser == null
                    ? (classParser = loadClass("TelveRel.Hardware.Parser"))
                    : classParser).getMethod("getGuiDecription", new java.lang.Class[]{});
            $method_isConnected_9 = (classParser == null ? (classParser = loadClass("TelveRel.Hardware.Parser"))
                    : classParser).getMethod("isConnected", new java.lang.Class[]{});
            // parse is matched by its String parameter; java.lang.String is loaded by name and
            // cached in classString.
            $method_parse_10 = (classParser == null ? (classParser = loadClass("TelveRel.Hardware.Parser"))
                    : classParser).getMethod("parse",
                    new java.lang.Class[]{(classString == null ? (classString = loadClass("java.lang.String"))
                        : classString)});
            // Primitive parameter types are given directly as boolean.class, since Class.forName
            // cannot load a primitive type by name.
            $method_presetConncetion_11 = (classParser == null ? (classParser =
                        loadClass("TelveRel.Hardware.Parser")) : classParser).getMethod(
                            "presetConncetion",
                            new java.lang.Class[]{boolean.class});
            $method_refreshCommands_12 = (classParser == null ? (classParser =
                        loadClass("TelveRel.Hardware.Parser")) : classParser).getMethod(
                            "refreshCommands", new java.lang.Class[]{});
            $method_removeListener_13 = (classParser == null ? (classParser =
                        loadClass("TelveRel.Hardware.Parser")) : classParser).getMethod(
                            "removeListener",
                            new java.lang.Class[]{
                                (classParserListener == null ? (classParserListener =
                                loadClass("TelveRel.Hardware.ParserListener"))
                                : classParserListener)});
            $method_restoreBeforeConnection_14 = (classParser == null ? (classParser =
                        loadClass("TelveRel.Hardware.Parser")) : classParser).getMethod(
                            "restoreBeforeConnection",
                            new java.lang.Class[]{});
            $method_setCradleTransparent_15 = (classParser == null ? (classParser =
                        loadClass("TelveRel.Hardware.Parser")) : classParser).getMethod(
                            "setCradleTransparent",
                            new java.lang.Class[]{});
            // The two char.class entries follow the declared order of the old and new header
            // arguments.
            $method_switchHeaderCmd_16 = (classParser == null ? (classParser =
                        loadClass("TelveRel.Hardware.Parser")) : classParser).getMethod("switchHeaderCmd",
                    new java.lang.Class[]{char.class, char.class});
        } catch (java.lang.NoSuchMethodException e) {
            // A static initializer cannot throw the checked exception, so it is turned into an
            // Error. Being an Error already, it propagates unwrapped, the class stays unusable,
            // and later uses get NoClassDefFoundError.
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }

    // constructors
    /**
     * Constructor for RemoteParser_Stub.
     * @param ref
     */
    public RemoteParser_Stub(java.rmi.server.RemoteRef ref) {
        // The reference is kept in the inherited ref field, which every forwarding method uses;
        // the stub holds no other instance state.
        super(ref);
    }

    // methods from remote interfaces
    // implementation of addListener(ParserListener)
    /**
     * Method addListener.
     * @param parserListener
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#addListener(ParserListener)
     */
    public void addListener(TelveRel.Hardware.ParserListener parserListener) throws java.lang.Exception,
            java.rmi.RemoteException {
        // ref.invoke marshals the arguments, sends the call with this method's operation number
        // and waits for the reply; an exception thrown on the server is rethrown here. If the
        // listener is an exported remote object, RMI sends its stub, so fire calls on the server
        // come back to this side.
        ref.invoke(this, $method_addListener_0,
                new java.lang.Object[]{parserListener},
                4225429562281482035L);
    }

    // implementation of addObserver(Observer)
    /**
     * Method addObserver.
     * @param observer
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#addObserver(Observer)
     */
    public void addObserver(java.util.Observer observer) throws java.lang.Exception, java.rmi.RemoteException {
        // Observer is not a Remote type, so the argument is serialized: it must be Serializable,
        // and the server then holds its own copy, whose changes do not reach the caller's object.
        ref.invoke(this, $method_addObserver_1,
                new java.lang.Object[]{observer},
                -2057243450133596694L);
    }

    // implementation of closePort()
    /**
     * Method closePort.
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#closePort()
     */
    public void closePort() throws java.lang.Exception, java.rmi.RemoteException {
        // Calls with no arguments pass null rather than an empty argument array.
        ref.invoke(this, $method_closePort_2,
                null,
                4490385292711592767L);
    }

    // implementation of connect()
    /**
     * Method connect.
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#connect()
     */
    public void connect() throws java.lang.Exception, java.rmi.RemoteException {
        // connect returns nothing, so only a thrown exception tells the caller that it failed.
        ref.invoke(this, $method_connect_3,
                null,
                -8663404940870220521L);
    }

    // implementation of deviceSwUpgrade(ProtocolData)
    /**
     * Method deviceSwUpgrade.
     * @param protocolData
     * @return ProtocolData
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#deviceSwUpgrade(ProtocolData)
     */
    public TelveRel.Hardware.ProtocolData deviceSwUpgrade(TelveRel.Hardware.ProtocolData protocolData) throws java.lang.Exception,
            java.rmi.RemoteException {
        // The reply arrives as Object. ProtocolData is Serializable, so both the argument and the
        // result are copies, and the server's later changes to them are not seen here.
        Object $result = ref.invoke(this, $method_deviceSwUpgrade_4,
                new java.lang.Object[]{protocolData},
                7763970404213107318L);
        // A null reply passes the cast; a reply of another type would raise ClassCastException
        // here.
        return ((TelveRel.Hardware.ProtocolData) $result);
    }

    // implementation of disconnect()
    /**
     * Method disconnect.
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#disconnect()
     */
    public void disconnect() throws java.lang.Exception, java.rmi.RemoteException {
        // Like the other void calls, this ignores the value returned by ref.invoke.
        ref.invoke(this, $method_disconnect_5,
                null,
                306233591116227310L);
    }

    // implementation of getCradleIdentification()
    /**
     * Method getCradleIdentification.
     * @return String
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#getCradleIdentification()
     */
    public java.lang.String getCradleIdentification() throws java.lang.Exception, java.rmi.RemoteException {
        Object $result = ref.invoke(this, $method_getCradleIdentification_6,
                null,
                8410832606817607820L);
        // The returned String is cast without a null check, so a null identification reaches the
        // caller as null.
        return ((java.lang.String) $result);
    }

    // implementation of getDeviceIdentification()
    /**
     * Method getDeviceIdentification.
     * @return String
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#getDeviceIdentification()
     */
    public java.lang.String getDeviceIdentification() throws java.lang.Exception, java.rmi.RemoteException {
        Object $result = ref.invoke(this, $method_getDeviceIdentification_7,
                null,
                1815070631043614742L);
        return ((java.lang.String) $result);
    }

    // implementation of getGuiDecription()
    /**
     * Method getGuiDecription.
     * @return ProtocolData
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#getGuiDecription()
     */
    public TelveRel.Hardware.ProtocolData getGuiDecription() throws java.lang.Exception, java.rmi.RemoteException {
        Object $result = ref.invoke(this, $method_getGuiDecription_8,
                null,
                129909917878648387L);
        return ((TelveRel.Hardware.ProtocolData) $result);
    }

    // implementation of isConnected()
    /**
     * Method isConnected.
     * @return boolean
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#isConnected()
     */
    public boolean isConnected() throws java.lang.Exception, java.rmi.RemoteException {
        // A primitive result comes back boxed; the cast to Boolean and booleanValue turn it back
        // into a boolean.
        Object $result = ref.invoke(this, $method_isConnected_9,
                null,
                -6715212809260116089L);
        return ((java.lang.Boolean) $result).booleanValue();
    }

    // implementation of parse(String)
    /**
     * Method parse.
     * @param s
     * @return ProtocolData
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#parse(String)
     */
    public TelveRel.Hardware.ProtocolData parse(java.lang.String s) throws java.lang.Exception,
            java.rmi.RemoteException {
        // The command String goes as the only element of the argument array, and a null command is
        // sent as null.
        Object $result = ref.invoke(this, $method_parse_10,
                new java.lang.Object[]{s},
                1064447238670570638L);
        return ((TelveRel.Hardware.ProtocolData) $result);
    }

    // implementation of presetConncetion(boolean)
    /**
     * Method presetConncetion.
     * @param z
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#presetConncetion(boolean)
     */
    public void presetConncetion(boolean z) throws java.lang.Exception, java.rmi.RemoteException {
        // Object arrays cannot hold primitives, so z is boxed in a new Boolean for transport.
        ref.invoke(this, $method_presetConncetion_11,
                new java.lang.Object[]{new java.lang.Boolean(z)},
                -5427237500392194450L);
    }

    // implementation of refreshCommands()
    /**
     * Method refreshCommands.
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#refreshCommands()
     */
    public void refreshCommands() throws java.lang.Exception, java.rmi.RemoteException {
        ref.invoke(this, $method_refreshCommands_12,
                null,
                -5125348527193479958L);
    }

    // implementation of removeListener(ParserListener)
    /**
     * Method removeListener.
     * @param parserListener
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#removeListener(ParserListener)
     */
    public void removeListener(TelveRel.Hardware.ParserListener parserListener) throws java.lang.Exception,
            java.rmi.RemoteException {
        // Removal relies on equality on the server: two stubs for the same remote object compare
        // equal, because RemoteObject equality follows the remote reference.
        ref.invoke(this, $method_removeListener_13,
                new java.lang.Object[]{parserListener},
                1645338967244868391L);
    }

    // implementation of restoreBeforeConnection()
    /**
     * Method restoreBeforeConnection.
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#restoreBeforeConnection()
     */
    public void restoreBeforeConnection() throws java.lang.Exception, java.rmi.RemoteException {
        ref.invoke(this, $method_restoreBeforeConnection_14,
                null,
                -7761047909314743114L);
    }

    // implementation of setCradleTransparent()
    /**
     * Method setCradleTransparent.
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#setCradleTransparent()
     */
    public void setCradleTransparent() throws java.lang.Exception, java.rmi.RemoteException {
        ref.invoke(this, $method_setCradleTransparent_15,
                null,
                5085834482523920270L);
    }

    // implementation of switchHeaderCmd(char, char)
    /**
     * Method switchHeaderCmd.
     * @param c1
     * @param c2
     * @throws Exception
     * @throws RemoteException
     * @see TelveRel.Hardware.Parser#switchHeaderCmd(char, char)
     */
    public void switchHeaderCmd(char c1, char c2) throws java.lang.Exception, java.rmi.RemoteException {
        // Both chars are boxed as Character in the same order as the char.class entries of the
        // lookup, so the first stays the old header and the second the new one.
        ref.invoke(this, $method_switchHeaderCmd_16,
                new java.lang.Object[]{new java.lang.Character(c1), new java.lang.Character(c2)},
                -3335098809350190751L);
    }

    // private and package-private helper methods
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            // forName uses the class loader that loaded this stub, so Parser, its argument types
            // and this stub must all be visible to that loader.
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an Error so that loadClass can be used
            // inside the static block, which catches only NoSuchMethodException; a missing class
            // then aborts initialization as well.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
