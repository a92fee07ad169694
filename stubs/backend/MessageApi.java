package backend;

/**
 * Stand-in for the app's PHP backend: module App/Message (API.md E65-E66: messages).
 * Each action is one s.on("<path after index.php/>", ...) line in register().
 */
final class MessageApi {

    private MessageApi() {
    }

    static void register(Server s) {
    }
}
