/*
 * Coroutine body that opens a connection from its ConnectionProvider and yields the response
 * stream. A 200 response returns the open input stream, and any other code disconnects and yields
 * null. A thrown error also disconnects and is passed to a1.f_2.C. When nf.p_2.a then finds a
 * failure, it goes to the provider's errorReporter, and an nf.o_2 result is returned as null.
 */
package net.zalvara;

import java.io.InputStream;
import java.net.HttpURLConnection;

public final class ConnectionFetcher extends tf.j_2 implements Af.m_2 {
    public Object scope;
    public final ConnectionProvider provider;

    public ConnectionFetcher(ConnectionProvider provider, rf.e_2 cont) {
        super(2, cont);
        this.provider = provider;
    }

    /**
     * Builds a new fetcher that shares the provider and stores the given value as its scope;
     * invoke runs that new fetcher, not this one.
     */
    public final rf.e_2 create(Object value, rf.e_2 completion) {
        ConnectionFetcher fetcher = new ConnectionFetcher(this.provider, completion);
        fetcher.scope = value;
        return (rf.e_2) fetcher;
    }

    public Object invoke(Object scope, Object completion) {
        return ((ConnectionFetcher) this.create(scope, (rf.e_2) completion))
                .invokeSuspend(nf.L_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object suspended = sf.a_2.COROUTINE_SUSPENDED;
        a1.f_2.r0($result);
        Vg.F_2 scope = (Vg.F_2) this.scope;
        Object inputStream;
        HttpURLConnection connection = null;
        try {
            int companion = nf.p_2.Y;
            ConnectionProvider connectionProvider = this.provider;
            connection = connectionProvider.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // On 200 the connection stays open, because the returned stream still reads from it.
            if (connection.getResponseCode() == 200) {
                InputStream stream = connection.getInputStream();
                inputStream = stream;
            } else {
                connection.disconnect();
                inputStream = null;
            }
        } catch (Throwable error) {
            if (connection != null) {
                connection.disconnect();
            }
            int companion = nf.p_2.Y;
            inputStream = a1.f_2.C(error);
        }

        Throwable failure = nf.p_2.a(inputStream);
        if (failure != null) {
            ((Qd.f_2) this.provider.errorReporter).c(failure);
        }
        return !(inputStream instanceof nf.o_2) ? inputStream : null;
    }
}
