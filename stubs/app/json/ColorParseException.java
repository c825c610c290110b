// Stands in for the animation library's shrunk JsonDataException: a JSON value of the wrong form.
package app.json;

import java.io.IOException;

public class ColorParseException extends IOException {
    public ColorParseException(String message) {
        super(message);
    }
}
