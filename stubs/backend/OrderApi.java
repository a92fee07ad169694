package backend;

/**
 * Stand-in for the app's PHP backend: module App/Order (API.md section 8: orders, refunds, addresses).
 * Each action is one s.on("<path after index.php/>", ...) line in register().
 */
final class OrderApi {

    private OrderApi() {
    }

    static void register(Server s) {
    }
}
