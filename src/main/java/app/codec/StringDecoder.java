package app.codec;

import java.io.UnsupportedEncodingException;

public class StringDecoder {
    // Mask for the second XOR pass (placeholder bytes).
    byte[] xorMask = new byte[1024];

    // Order in which the bytes of each 1 kB block are swapped (placeholder values).
    int[] shuffleMap = new int[1024];

    // Not read by the decoder (placeholder bytes).
    byte[] spareBytes = new byte[24];

    // Key for the first XOR pass (placeholder bytes).
    byte[] xorKey = new byte[1024];

    public String decodeString(byte[] text) {
        int i1, i3, i4, i5, textLength;
        int[] empty = new int[1024];
        textLength = text.length;
        int blockCount;
        int bytesLeft;

        // A loop that XORs all bytes of the text with the
        // corresponding bytes of the xoring key.
        for (i1 = 1; i1 <= textLength; i1++) {
            i5 = (i1) % 1024;
            text[i1 - 1] = (byte) (text[i1 - 1] ^ xorKey[i5]);
        }
        blockCount = 0;

        // If the text is larger than 1kB,
        // then perform this in blocks of 1kB.
        while (blockCount < textLength) {

            // The number of bytes to shuffle
            // on this iteration (up to 1kB).
            bytesLeft = textLength - blockCount;
            if (bytesLeft > 1024) bytesLeft = 1024;

            i1 = 0;

            // A loop that collects the shuffle map entries
            // that lie within the current block's size.
            for (i3 = 0; i3 <= 1023; i3++) {
                i5 = (shuffleMap[i3]);
                if (i5 < bytesLeft) {
                    empty[i1] = i5;
                    i1 = i1 + 1;
                }
            }
            // A loop that swaps two bytes using the array we generated
            // above exactly once for each byte.
            while (bytesLeft > 0) {
                bytesLeft = bytesLeft - 1;
                i1 = (text[bytesLeft + blockCount]);
                i5 = empty[bytesLeft];
                text[bytesLeft + blockCount] = text[i5 + blockCount];
                text[i5 + blockCount] = (byte) i1;
            }
            blockCount = blockCount + 1024;
        }
        // Second XOR pass with the mask:
        // the mask repeats every 1024 bytes,
        // so the index wraps with modulus to stay in bounds.
        for (i3 = 1; i3 <= (textLength); i3++) {
            i5 = (i3) % 1024;
            text[i3 - 1] = (byte) (text[i3 - 1] ^ xorMask[i5]);
        }

        // In this loop, the last 24 bytes
        // of each 1kB block are cropped off.
        byte[] cutText = new byte[text.length - ((text.length - 1) / 1024 * 24 + 24)];
        i3 = 0;
        for (i1 = 0; i1 < textLength; i1++) {
            bytesLeft = i1 / 1024 * 1024;
            i4 = text.length - bytesLeft;
            if (i4 > 1024) i4 = 1024;

            if (i1 < bytesLeft + i4 - 24) {
                cutText[i3] = (text[i1]);
                i3 = i3 + 1;
            }

        }
        String errorText = "error while decoding";
        try {
            errorText = new String(cutText, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {

        }


        return errorText;
    }
}
