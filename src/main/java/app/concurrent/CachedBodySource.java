/*
 * One object that serves three interfaces, reading its two untyped fields differently for each.
 * open reads them as a source factory and a cached byte array, and returns a source built from
 * those bytes and a freshly opened upstream source. decode reads them as a JSON mapper and a value
 * adapter, and reads a value from a response body. onError reads them as a task reporter and a
 * task record, and reports a failure. The caller must fill the fields with the types the called
 * interface expects, or the casts throw ClassCastException.
 */
package app.concurrent;

import java.nio.charset.Charset;

import charsets.DefaultCharsets;
import converter.BodyConverter;
import jsonmapping.JsonMapper;
import jsonmapping.ValueAdapter;
import jsonstream.TokenReader;
import responsebody.ContentType;
import responsebody.ResponseContent;

public final class CachedBodySource implements SourceFactory, ResultCallback, BodyConverter {

    /**
     * Holds a source factory for open, a JSON mapper for decode and a task reporter for onError.
     */
    public Object upstream;
    /**
     * Holds cached bytes for open, a value adapter for decode and a task record for onError.
     */
    public Object payload;

    public CachedBodySource(Object upstream, Object payload) {
        this.upstream = upstream;
        this.payload = payload;
    }

    public CachedBodySource() {
    }

    @Override
    public ByteSource open() {
        SourceFactory factory = (SourceFactory) this.upstream;
        byte[] bytes = (byte[]) this.payload;
        int size = PayloadCache.SIZE;
        ByteSource source = factory.open();
        ByteArraySource arraySource = new ByteArraySource(bytes);
        // The array source and its byte count are passed together with the newly opened upstream
        // source.
        return new PrefixedSource(arraySource, bytes.length, source);
    }

    @Override
    public Object decode(Object o) {
        ResponseContent body = (ResponseContent) o;
        JsonMapper mapper = (JsonMapper) upstream;
        ResponseContent.BomReader reader = body.reader;
        // The reader is created once and stored on the body, so later decodes of the same body
        // reuse it. UTF-8 is used when there is no content type or when the content type yields no
        // charset.
        if (reader == null) {
            ContentType contentType;
            Charset charset;
            reader = new ResponseContent.BomReader(body.source(),
                    (charset = (contentType = body.contentType()) == null ? null : contentType.charset(DefaultCharsets.UTF_8)) == null
                            ? DefaultCharsets.UTF_8 : charset);
            body.reader = reader;
        }
        // This throws NullPointerException here if upstream is null, before any reading starts.
        mapper.getClass();
        TokenReader tokenReader = new TokenReader(reader);
        // The token reader takes the mapper's lenient setting.
        tokenReader.lenient = mapper.lenient;
        try {
            return ((ValueAdapter) payload).read(tokenReader);
        } finally {
            // The body is closed whether reading succeeds or throws.
            body.close();
        }
    }

    @Override
    public void onResult(Object arg) {
    }

    @Override
    public void onError(final Throwable th) {
        TaskReporter reporter = (TaskReporter) upstream;
        TaskRecord record = (TaskRecord) payload;
        // The record is marked unsuccessful before it is handed to the reporter.
        record.setSuccess(false);
        reporter.report(record);
    }
}
