package backend;

/**
 * Stand-in for the app's PHP backend: the timeline (API.md E15-E18, comments).
 * Each action is one s.on("<path after index.php/>", ...) line in register().
 */
final class TimelineApi {

    private TimelineApi() {
    }

    static void register(Server s) {
    }
}
