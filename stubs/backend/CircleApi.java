package backend;

/**
 * Stand-in for the app's PHP backend: module App/Circle (API.md section 3: circles, members, topics, replies, follows).
 * Each action is one s.on("<path after index.php/>", ...) line in register().
 */
final class CircleApi {

    private CircleApi() {
    }

    static void register(Server s) {
    }
}
