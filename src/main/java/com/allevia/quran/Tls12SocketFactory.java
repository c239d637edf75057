/*
 * An SSLSocketFactory decorator. Every socket-creating overload passes its arguments unchanged to
 * the wrapped factory, then runs the result through patch. Cipher suite queries are passed
 * straight through.
 */
package com.allevia.quran;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps another socket factory and enables TLSv1.2 on every socket it creates.
 */
public final class Tls12SocketFactory extends SSLSocketFactory {
    /**
     * One shared array that is handed to every socket; it is never modified.
     */
    public static final String[] TLS_V12_ONLY = {"TLSv1.2"};
    public final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        // Cipher suites are exactly those of the wrapped factory; only the protocols are changed.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an existing socket s; the result is patched like the
        // others.
        return patch(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return patch(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return patch(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * setEnabledProtocols replaces the whole enabled set, so an SSLSocket comes back with TLSv1.2
     * as its only protocol. A socket that is not an SSLSocket is returned unchanged.
     */
    public final Socket patch(Socket s) {
        if (s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(TLS_V12_ONLY);
        }
        return s;
    }
}
