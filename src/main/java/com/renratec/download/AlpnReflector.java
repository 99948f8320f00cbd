/*
 * Sets a list of application protocol names on a TLS socket and reads the chosen name back. It
 * calls SSLParameters and SSLSocket methods that are found by reflection, so the class loads even
 * where those methods are absent. buildIfSupported resolves both methods once. Callers use the
 * instance with configureTlsExtensions before the handshake and getSelectedProtocol after it.
 */
package com.renratec.download;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

final class AlpnReflector extends TlsPlatform{
    final Method setProtocolsMethod;
    final Method getProtocolMethod;

    private AlpnReflector(Method setProtocolsMethod, Method getProtocolMethod) {
        this.setProtocolsMethod = setProtocolsMethod;
        this.getProtocolMethod = getProtocolMethod;
    }

    /**
     * Each lookup throws NoSuchMethodException on runtimes that lack the method, and the catch
     * turns that into a null result, so callers must check for null.
     */
    public static AlpnReflector buildIfSupported() {
        try {
            Method setProtocolsMethod = SSLParameters.class.getMethod(XorCipher.decrypt("", ""), new Class<?>[]{String[].class});
            Method getProtocolMethod = SSLSocket.class.getMethod(XorCipher.decrypt("", ""), new Class<?>[0]);
            return new AlpnReflector(setProtocolsMethod, getProtocolMethod);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }


    @Override
    @Nullable public final String getSelectedProtocol(SSLSocket socket) {
        try {
            String alpnResult = (String)getProtocolMethod.invoke(socket);

            // Null and empty strings both map to null, so callers test only for null when no
            // protocol was chosen.
            return alpnResult != null && !alpnResult.equals("")? alpnResult : null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError(XorCipher.decrypt("", ""), e);
        }
    }


    @Override
    public final void configureTlsExtensions(SSLSocket paramSSLSocket, String paramString, List<Protocol> paramList)
    {


        try {

            SSLParameters sslParameters = paramSSLSocket.getSSLParameters();
            List alpnProtocolNames = encodeProtocols(paramList);


            // The String[] is wrapped in an Object[] so invoke passes it as the one array argument
            // instead of spreading its elements.
            setProtocolsMethod.invoke(sslParameters, new Object[] { alpnProtocolNames.toArray(new String[alpnProtocolNames.size()]) });

            // Writes the edited parameters back so the socket uses the new protocol list.
            paramSSLSocket.setSSLParameters(sslParameters);

            return;

        } catch (IllegalAccessException | InvocationTargetException e)
        {

            throw new AssertionError(XorCipher.decrypt("", ""), e);
        }
    }
}
