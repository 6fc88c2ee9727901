/*
 * Wraps a Result in a Wrapper and hands it to the given sink in a single call.
 */
package packageinfo;

import sinks.Sink;

import results.Result;

import entries.Wrapper;

import registry.ExceptionMapper;

public final class ResultDispatcher {
    public static void dispatch(Sink sink, Result result) {
        ExceptionMapper.getLazy();
        sink.accept(new Wrapper(result));
    }
}
