/*
 * Checks StringDecoder only through the text it must return for ASCII input. In the default-table
 * tests, each block loses its leading byte and its trailing 23 filler bytes, and blocks are
 * decoded in turn. Each test builds its own decoder, so XOR or shuffle tables changed in one test
 * never reach another.
 */
package app.codec;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;

public class StringDecoderTest {
    /**
     * One leading byte plus these 23 bytes around a 1000-character payload gives exactly 1024, as
     * the length check below confirms.
     */
    private static final String FILLER = "#".repeat(23);

    /**
     * Every test string is ASCII, so each character is one byte and character counts equal byte
     * counts.
     */
    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void decodesTextWithPlaceholderKeys() {
        assertEquals("Hello, world!", new StringDecoder().decodeString(bytes("XHello, world!" + FILLER)));
    }

    @Test
    public void shufflesAndCropsEachBlockOnItsOwn() {
        String payload = "0123456789".repeat(100);
        String firstBlock = "X" + payload + FILLER;
        assertEquals(1024, firstBlock.length());
        // The second block is only 28 bytes, so a short final block must decode too, with its
        // leading 'Y' and filler dropped.
        String decoded = new StringDecoder().decodeString(bytes(firstBlock + "Ytail" + FILLER));
        assertEquals(payload + "tail", decoded);
    }

    @Test
    public void appliesBothXorPasses() {
        StringDecoder decoder = new StringDecoder();
        // With key 0x01 and mask 0x02, the two passes together flip 0x01 ^ 0x02 = 0x03, which
        // undoes the 0x03 applied below.
        Arrays.fill(decoder.xorKey, (byte) 0x01);
        Arrays.fill(decoder.xorMask, (byte) 0x02);
        byte[] encoded = bytes("XHello" + FILLER);
        for (int i = 0; i < encoded.length; i++) {
            encoded[i] ^= 0x03;
        }
        assertEquals("Hello", decoder.decodeString(encoded));
    }

    @Test
    public void swapsBytesInShuffleMapOrder() {
        StringDecoder decoder = new StringDecoder();
        // 1023 lies beyond the block and is skipped; then a cycle over the
        // first three positions, and the rest stay in place.
        decoder.shuffleMap[0] = 1023;
        decoder.shuffleMap[1] = 1;
        decoder.shuffleMap[2] = 2;
        decoder.shuffleMap[3] = 0;
        for (int i = 4; i < decoder.shuffleMap.length; i++) {
            decoder.shuffleMap[i] = i - 1;
        }
        assertEquals("Hello", decoder.decodeString(bytes("Hlelo" + FILLER + "#")));
    }
}
