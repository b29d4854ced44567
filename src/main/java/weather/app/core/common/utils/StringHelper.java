/*
 * Parses the text with Gson's JsonParser and prints the tree back without whitespace, so { "a" : 1
 * } becomes {"a":1}; any exception during parsing returns the input unchanged.
 */
package weather.app.core.common.utils;

import com.google.gson.JsonParser;

/**
 * Text helpers.
 */
public class StringHelper {

    /**
     * Rewrites JSON text as one compact line. Text that is not JSON comes back unchanged.
     */
    public static String transform(String text) {
        try {
            return JsonParser.parseString(text).toString();
        } catch (Exception e) {
            return text;
        }
    }
}
