package backend;

/**
 * Stand-in for the app's PHP backend: a pet's records (API.md E15 with is_img, E23-E37: weights, help articles, vaccines, relatives, album).
 * Each action is one s.on("<path after index.php/>", ...) line in register().
 */
final class RecordsApi {

    private RecordsApi() {
    }

    static void register(Server s) {
    }
}
