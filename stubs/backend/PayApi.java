package backend;

/**
 * Stand-in for the app's PHP backend: App/Common/paySignature and wxSignature (API.md section 9: pay signatures and pay methods).
 * Each action is one s.on("<path after index.php/>", ...) line in register().
 */
final class PayApi {

    private PayApi() {
    }

    static void register(Server s) {
    }
}
