package backend;

/**
 * Stand-in for the app's PHP backend: module App/Shop (API.md section 7: goods, stock, cart, freight, orders taken).
 * Each action is one s.on("<path after index.php/>", ...) line in register().
 */
final class ShopApi {

    private ShopApi() {
    }

    static void register(Server s) {
    }
}
