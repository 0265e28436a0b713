/*
 * Wraps a data buffer as a model box. The constructor records the buffer's offsets and moves its
 * position past its limit, and toString shows the source's text inside a "model(...)" wrapper.
 */
package app.concurrent;

import androidx.activity.result.TextJoiner;

import java.nio.Buffer;

public final class BufferModel extends ModelBox {
    static {
        BoxLog.register(BufferModel.class);
    }

    public BufferModel(DataBuffer dataBuffer, BoxParent parent) {
        long limit = (long) dataBuffer.buffer.limit();
        this.source = dataBuffer;
        this.startOffset = dataBuffer.offset();
        long end = dataBuffer.offset() + limit;
        ((Buffer) dataBuffer.buffer).position((int) end);
        this.endOffset = dataBuffer.offset();
        this.parent = parent;
    }

    @Override
    public final void close() {
    }

    @Override
    public final String toString() {
        String text = this.source.toString();
        int length = String.valueOf(text).length();
        // The capacity adds 7 for the six characters of "model(" plus the closing parenthesis.
        return TextJoiner.join(new StringBuilder(length + 7), "model(", text, ")");
    }
}
