package backend;

import backend.Server.Fail;
import backend.Server.FilePart;
import backend.Server.Reply;
import backend.Server.Req;
import backend.Store.Row;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's PHP backend: module App/Common (user info, areas,
 * upload). The other Common actions (tags, breeds, banners, red dots, detail pages...) are added
 * here by their own register lines.
 */
final class CommonApi {

    private CommonApi() {
    }

    static void register(Server s) {
        s.on("App/Common/getmembermassage", r -> Server.ok(LoginApi.userJson(r.needUser(), null)));
        s.on("App/Common/getAreaList", CommonApi::areaList);
        s.on("App/Common/uploadImage", CommonApi::upload);
    }

    /** The children of parentid (the provinces when it is absent, "" or "0"). */
    static Reply areaList(Req r) {
        String parent = r.p("parentid").isEmpty() ? "0" : r.p("parentid");
        Catalogue c = r.catalogue();
        List<Row> out = new ArrayList<>();
        for (Row a : c.list("areas")) {
            if (!a.s("parent_id").equals(parent)) {
                continue;
            }
            Row p = c.find("areas", "area_id", parent);
            boolean leaf = true;
            for (Row b : c.list("areas")) {
                leaf &= !b.s("parent_id").equals(a.s("area_id"));
            }
            out.add(new Row().with("area_id", a.s("area_id")).with("area_name", a.s("area_name"))
                    .with("parent_id", parent).with("level", String.valueOf(c.areaPath(a.s("area_id")).split(" ").length))
                    .with("level_end", leaf ? "1" : "0").with("sort_order", String.valueOf(out.size() + 1))
                    .with("letter", a.s("letter")).with("cimg", "").with("cintrod", "")
                    .with("lastparentid", p == null ? "0" : p.s("parent_id")));
        }
        return Server.ok(out);
    }

    static Reply upload(Req r) throws Exception {
        Row u = r.needUser();
        FilePart f = r.files.get("file");
        if (f == null && !r.files.isEmpty()) {
            f = r.files.values().iterator().next();
        }
        if (f == null || f.bytes.length == 0) {
            throw new Fail(1, "请选择要上传的文件");
        }
        return Server.ok("上传成功", new Row().with("file_name", r.server.saveUpload(f, u.s("uid"))));
    }
}
