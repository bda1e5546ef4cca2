/*
 * Stand-in for the app's API server (see README, "Stand-ins"): the images it serves, each a solid
 * square PNG made here, its colour taken from a hash of the image's path.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes a solid-colour square as an 8-bit RGB PNG.
 */
final class Png {

    static final int SIZE = 48;

    private Png() {
    }

    /** The square for that path: the same path always gives the same colour. */
    static byte[] square(String path) {
        int h = path.hashCode();
        h ^= h >>> 16;
        h *= 0x45d9f3b;
        h ^= h >>> 16;
        return square((h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff);
    }

    static byte[] square(int red, int green, int blue) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < SIZE; y++) {
                    // Filter type 0 (none), then the row's pixels.
                    deflate.write(0);
                    for (int x = 0; x < SIZE; x++) {
                        deflate.write(red);
                        deflate.write(green);
                        deflate.write(blue);
                    }
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(header);
            ihdr.writeInt(SIZE);
            ihdr.writeInt(SIZE);
            // Bit depth 8, colour type 2 (RGB), deflate, adaptive filtering, no interlace.
            ihdr.write(new byte[] {8, 2, 0, 0, 0});

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
