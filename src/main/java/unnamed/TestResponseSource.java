package unnamed;

/**
 * A fixed ad server response that AdRequestTask uses in place of the fetched one. Off until a
 * response is set; setting null turns it off again.
 */
public final class TestResponseSource {

    private static volatile String testResponse;

    private TestResponseSource() {
    }

    public static boolean isTestMode() {
        return testResponse != null;
    }

    public static String getTestResponse() {
        return testResponse;
    }

    public static void setTestResponse(String response) {
        testResponse = response;
    }
}
