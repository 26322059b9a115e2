// Stand-in for the update manifest parser: JSON text to HashMap / ArrayList via json-simple.
package parser;

import org.json.simple.parser.JSONParser;

public class ManifestParser {
    public static Object parse(String json) throws Exception {
        return new JSONParser().parse(json);
    }
}
