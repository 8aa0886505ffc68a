// Stand-in for Minecraft 1.21.1's PacketByteBuf (class_2540): a growable byte buffer with a read position.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.UUID;

public class class_2540 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ByteBuffer in;

    /**
     * Snapshots the bytes written so far on the first read, so later writes are never readable
     * here, unlike Netty's buffer.
     */
    private ByteBuffer in() { if (in == null) in = ByteBuffer.wrap(out.toByteArray()); return in; }
    public int readableBytes() { return in().remaining(); }

    public class_2540 method_52964(boolean value) { out.write(value ? 1 : 0); return this; }
    public class_2540 method_53002(int value) { out.writeBytes(ByteBuffer.allocate(4).putInt(value).array()); return this; }
    public class_2540 method_52974(long value) { out.writeBytes(ByteBuffer.allocate(8).putLong(value).array()); return this; }
    public class_2540 method_10797(UUID uuid) { method_52974(uuid.getMostSignificantBits()); return method_52974(uuid.getLeastSignificantBits()); }
    public boolean readBoolean() { return in().get() != 0; }
    public int readInt() { return in().getInt(); }
    public long readLong() { return in().getLong(); }
    public UUID method_10790() { return new UUID(readLong(), readLong()); }
}
