package backend;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's PHP backend: the catalogue data that no job creates (goods, breeds,
 * areas, articles...), read from stubs/backend/catalogue.json (or the file named by the system
 * property backend.catalogue). Objects become {@link Store.Row}s; a text value that is a server
 * path ("/img/x.png", or a comma list of them) becomes an absolute URL on this server.
 */
public class Catalogue {

    public final Store.Row data;
    private final String base;

    public Catalogue(String base) {
        this.base = base;
        String path = System.getProperty("backend.catalogue", "stubs/backend/catalogue.json");
        try {
            data = (Store.Row) convert(new ObjectMapper().readValue(new File(path), Object.class));
        } catch (IOException e) {
            throw new UncheckedIOException("catalogue " + new File(path).getAbsolutePath(), e);
        }
    }

    private Object convert(Object v) {
        if (v instanceof Map) {
            Store.Row row = new Store.Row();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                row.put(String.valueOf(e.getKey()), convert(e.getValue()));
            }
            return row;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) {
                out.add(convert(o));
            }
            return out;
        }
        if (v instanceof String && ((String) v).startsWith("/")) {
            return url((String) v);
        }
        return v;
    }

    /** "/a.png,/b.png" to absolute URLs on this server. */
    public String url(String paths) {
        StringBuilder sb = new StringBuilder();
        for (String p : paths.split(",")) {
            if (!p.startsWith("/")) {
                return paths;
            }
            sb.append(sb.length() == 0 ? "" : ",").append(base).append(p.substring(1));
        }
        return sb.toString();
    }

    /** The list under key (rows), empty when absent. */
    @SuppressWarnings("unchecked")
    public List<Store.Row> list(String key) {
        Object v = data.get(key);
        return v instanceof List ? (List<Store.Row>) v : Collections.<Store.Row>emptyList();
    }

    /** The row of list key whose idField equals id, or null. */
    public Store.Row find(String key, String idField, String id) {
        for (Store.Row r : list(key)) {
            if (r.s(idField).equals(id)) {
                return r;
            }
        }
        return null;
    }

    /** The names of an area and its parents, top first, joined by spaces ("" when unknown). */
    public String areaPath(String areaId) {
        Store.Row a = find("areas", "area_id", areaId);
        if (a == null) {
            return "";
        }
        String up = areaPath(a.s("parent_id"));
        return up.isEmpty() ? a.s("area_name") : up + " " + a.s("area_name");
    }
}
