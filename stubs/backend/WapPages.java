package backend;

import backend.Server.Reply;
import backend.Server.Req;
import backend.Store.Row;

/**
 * Stand-in for the app's PHP backend: the HTML pages the WebView screens load (index.php/Wap/...,
 * index.php/wap/Share/..., and the App/Common/...Details pages); Server.html() builds a page.
 * Here: an article of the platform help center (catalogue "platform_help") and the
 * app's download page, the link the app shares when it is recommended.
 * Each action is one s.on("<path after index.php/>", ...) line in register().
 */
final class WapPages {

    private WapPages() {
    }

    static void register(Server s) {
        s.on("App/Common/ptHelpDetails", WapPages::platformHelp);
        s.on("Wap/ContentIndex/down", r -> Server.html("下载App",
                "<p>记录小主的成长，和家人朋友一起分享养宠生活。</p><p>请在手机的应用商店搜索本应用下载安装。</p>"));
    }

    static Reply platformHelp(Req r) {
        Row a = r.catalogue().find("platform_help", "key_id", r.p("key_id"));
        if (a == null) {
            return Server.html("内容不存在", "<p>该帮助内容不存在或已删除。</p>");
        }
        return Server.html(a.s("title"), "<p>" + a.s("content") + "</p>");
    }
}
