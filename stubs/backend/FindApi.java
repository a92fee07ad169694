package backend;

/**
 * Stand-in for the app's PHP backend: module App/Find (API.md section 4: news, pet care, follows, training tasks, activities).
 * Each action is one s.on("<path after index.php/>", ...) line in register().
 */
final class FindApi {

    private FindApi() {
    }

    static void register(Server s) {
    }
}
