import app.codec.StringDecoder;

import java.nio.file.Files;
import java.nio.file.Path;

// Decodes the file named by the first argument and prints the text.
public class DecodeFile {
    public static void main(String[] args) throws Exception {
        byte[] encoded = Files.readAllBytes(Path.of(args[0]));
        System.out.println(new StringDecoder().decodeString(encoded));
    }
}
