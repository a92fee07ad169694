package backend;

/**
 * Stand-in for the app's PHP backend: module App/Family: pets, fans, family pages, follows, red dots (API.md E10-E14, E20-E22, E31, E54, E67, E68).
 * Each action is one s.on("<path after index.php/>", ...) line in register().
 */
final class FamilyApi {

    private FamilyApi() {
    }

    static void register(Server s) {
    }
}
