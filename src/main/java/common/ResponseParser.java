package common;

/**
 * Finds the JSON object in a reply body, from its first '{' to its last '}', so that text the
 * server prints around it is dropped. A body with no object is handed back as it is.
 */
public class ResponseParser {
    /**
     * Empty until set, so getJson then returns "".
     */
    private String response = "";

    public void setResponse(String response) {
        this.response = response;
    }

    public String getJson() {
        int start = response.indexOf('{');
        int end = response.lastIndexOf('}');
        // "ok{"a":1}\n" gives {"a":1}. A body whose last '}' comes before its first '{' is also
        // returned unchanged.
        return start < 0 || end < start ? response : response.substring(start, end + 1);
    }
}
