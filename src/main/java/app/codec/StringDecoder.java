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
        int textLength;
        int[] blockMap = new int[1024];
        textLength = text.length;
        int blockStart;
        int bytesLeft;

        // A loop that XORs all bytes of the text with the
        // corresponding bytes of the xoring key.
        for (int i = 1; i <= textLength; i++) {
            int keyIndex = i % 1024;
            text[i - 1] = (byte) (text[i - 1] ^ xorKey[keyIndex]);
        }
        blockStart = 0;

        // If the text is larger than 1kB,
        // then perform this in blocks of 1kB.
        while (blockStart < textLength) {

            // The number of bytes to shuffle
            // on this iteration (up to 1kB).
            bytesLeft = textLength - blockStart;
            if (bytesLeft > 1024) bytesLeft = 1024;

            int mapLength = 0;

            // A loop that collects the shuffle map entries
            // that lie within the current block's size.
            for (int i = 0; i <= 1023; i++) {
                int target = shuffleMap[i];
                if (target < bytesLeft) {
                    blockMap[mapLength] = target;
                    mapLength = mapLength + 1;
                }
            }
            // A loop that swaps two bytes using the array we generated
            // above exactly once for each byte.
            while (bytesLeft > 0) {
                bytesLeft = bytesLeft - 1;
                byte swapped = text[bytesLeft + blockStart];
                int target = blockMap[bytesLeft];
                text[bytesLeft + blockStart] = text[target + blockStart];
                text[target + blockStart] = swapped;
            }
            blockStart = blockStart + 1024;
        }
        // Second XOR pass with the mask:
        // the mask repeats every 1024 bytes,
        // so the index wraps with modulus to stay in bounds.
        for (int i = 1; i <= textLength; i++) {
            int maskIndex = i % 1024;
            text[i - 1] = (byte) (text[i - 1] ^ xorMask[maskIndex]);
        }

        // In this loop, the last 24 bytes
        // of each 1kB block are cropped off.
        byte[] cutText = new byte[text.length - ((text.length - 1) / 1024 * 24 + 24)];
        int cutLength = 0;
        for (int i = 0; i < textLength; i++) {
            blockStart = i / 1024 * 1024;
            int blockLength = text.length - blockStart;
            if (blockLength > 1024) blockLength = 1024;

            if (i < blockStart + blockLength - 24) {
                cutText[cutLength] = text[i];
                cutLength = cutLength + 1;
            }

        }
        String decodedText = "error while decoding";
        try {
            decodedText = new String(cutText, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {

        }


        return decodedText;
    }
}
