package app.util.validate;

/** Charset of the texts that LuhnUtil's cipher works on. */
public final class Encodings {
    public static final String CHARSET = "UTF-8";

    private Encodings() {
    }
}
