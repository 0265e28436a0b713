/*
 * Presents two sources as one stream split at a fixed byte position: bytes before the split come
 * from the head source, and bytes from the split onward come from the tail. open divides the
 * requested range between the two sources. read keeps a running position, so one call can finish
 * the head part and carry on into the tail. A length of -1 stands for an unbounded range
 * throughout.
 */
package app.concurrent;

import android.net.Uri;

import java.io.IOException;

public final class RangeDataSource implements ReadableSource {
    public final ReadableSource headSource;
    public final long splitPoint;
    public final ReadableSource tailSource;
    public long position;
    public Uri uri;

    public RangeDataSource(SegmentSource head, int split, ReadableSource tail) {
        this.headSource = head;
        // The split is widened to long, so it can be compared with long positions and lengths.
        this.splitPoint = (long) split;
        this.tailSource = tail;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    /**
     * Opens the part of the range before the split point on the head source and the rest on the
     * tail source.
     */
    @Override
    public final long open(DataRange range) {
        DataRange headRange;
        this.uri = range.uri;
        long start = range.position;
        long split = this.splitPoint;
        DataRange tailRange = null;
        // A range that starts at or past the split needs nothing from the head.
        if (start >= split) {
            headRange = null;
        } else {
            // For split 100, position 40 and length 30, the head length is 60 capped to 30. With
            // length -1 it stays at 60.
            long headLength = split - start;
            long length = range.length;
            if (length != -1) {
                headLength = Math.min(length, headLength);
            }
            headRange = new DataRange(range.uri, start, start, headLength);
        }
        long length = range.length;
        // The tail is needed when the range is unbounded or ends past the split. For split 100,
        // position 40 and length 100, it opens at 100 with length min(100, 140 - 100) = 40.
        if (length == -1 || range.position + length > this.splitPoint) {
            long max = Math.max(this.splitPoint, range.position);
            long tailLength = range.length;
            tailRange = new DataRange(range.uri, max, max, tailLength != -1 ? Math.min(tailLength, (range.position + tailLength) - this.splitPoint) : -1);
        }
        long headOpened = headRange != null ? this.headSource.open(headRange) : 0;
        long tailOpened = tailRange != null ? this.tailSource.open(tailRange) : 0;
        // The position restarts at the range start, so read knows which source to use.
        this.position = range.position;
        // A tail that opens with length -1 makes the total -1; otherwise the two opened lengths
        // are added.
        return tailOpened == -1 ? -1 : headOpened + tailOpened;
    }

    @Override
    public final int read(int offset, int length, byte[] buffer) {
        long position = this.position;
        int total = 0;
        if (position < this.splitPoint) {
            // The head request is capped at the bytes left before the split.
            int read = this.headSource.read(offset, (int) Math.min((long) length, this.splitPoint - position), buffer);
            long updated = this.position + ((long) read);
            this.position = updated;
            total = read;
            position = updated;
        }
        // Reaching the split continues into the tail in the same call. The tail writes after the
        // head's bytes and asks only for the room that is left.
        if (position >= this.splitPoint) {
            int tailRead = this.tailSource.read(total + offset, length - total, buffer);
            this.position += (long) tailRead;
            total += tailRead;
        }
        return total;
    }

    @Override
    public final void close() throws IOException {
        this.headSource.close();
        this.tailSource.close();
    }
}
