package backend;

/**
 * Stand-in for the app's PHP backend: module App/Family (API.md section 2: pets, timeline, fans, weights, vaccines, relatives).
 * Each action is one s.on("<path after index.php/>", ...) line in register().
 */
final class FamilyApi {

    private FamilyApi() {
    }

    static void register(Server s) {
    }
}
