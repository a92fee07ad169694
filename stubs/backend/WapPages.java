package backend;

/**
 * Stand-in for the app's PHP backend: the HTML pages the WebView screens load (API.md section 10:
 * index.php/Wap/..., index.php/wap/Share/..., and the App/Common/...Details pages); Server.html()
 * builds a page.
 * Each action is one s.on("<path after index.php/>", ...) line in register().
 */
final class WapPages {

    private WapPages() {
    }

    static void register(Server s) {
    }
}
