/*
 * Stand-in for the school's server that the app reads its data from (com.zy.gp's R.string.path_* addresses): a small
 * HTTP server on the JDK's com.sun.net.httpserver. Its data are named tables of rows held in memory, loaded at start
 * from stubs/server/seed.txt; each row maps the very field names the app's parsers read to their values. Every reply
 * is computed from those rows and the request (query parameters and the POSTed JSON body) as the XML the app parses
 * (<Root><Item><Field>value</Field>...</Item>...</Root>; the internship question add answers in JSON).
 * Alone: javac -d target/stubserver stubs/server/src/stubserver/*.java && java -cp target/stubserver stubserver.SchoolServer
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class SchoolServer {
	private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
	private final Map<String, Function<Map<String, String>, String>> routes = new HashMap<>();
	private final HttpServer http;

	/** Starts the server on 127.0.0.1:port with the rows of stubs/server/seed.txt (read from the working directory). */
	public static SchoolServer start(int port) {
		try {
			SchoolServer s = new SchoolServer(port);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		start(18080);
		System.out.println("school server on http://127.0.0.1:18080/");
	}

	public void stop() {
		http.stop(0);
	}

	/** The live rows of a table (created empty when missing); change them only between requests. */
	public List<Map<String, String>> rows(String table) {
		return tables.computeIfAbsent(table, t -> new ArrayList<>());
	}

	private SchoolServer(int port) throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/server/seed.txt"), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] cells = line.split("\\s*\\|\\s*");
			Map<String, String> row = new HashMap<>();
			for (int i = 1; i < cells.length; i++)
				row.put(cells[i].substring(0, cells[i].indexOf('=')), cells[i].substring(cells[i].indexOf('=') + 1));
			rows(cells[0].trim()).add(row);
		}
		routes();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		// like a real server: split the raw query, then decode each name and value (UTF-8, + as space)
		String query = ex.getRequestURI().getRawQuery();
		for (String p : query == null ? new String[0] : query.split("&"))
			if (p.indexOf('=') > 0)
				q.put(URLDecoder.decode(p.substring(0, p.indexOf('=')), StandardCharsets.UTF_8),
						URLDecoder.decode(p.substring(p.indexOf('=') + 1), StandardCharsets.UTF_8));
		if (ex.getRequestMethod().equals("POST"))
			q.putAll(json(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		Function<Map<String, String>, String> route = routes.get(ex.getRequestURI().getPath().substring(1));
		String reply;
		synchronized (tables) {
			reply = route == null ? null : route.apply(q);
		}
		byte[] out = (reply == null ? "no such path" : reply).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", (reply != null && reply.startsWith("[") ? "application/json" : "text/xml") + "; charset=utf-8");
		ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private void routes() {
		routes.put("login", q -> {
			Map<String, String> s = find("student", "UserName", q.get("UserName"));
			String error = s == null ? "1" : s.get("PassWord").equals(q.get("PassWord")) ? "" : "2";
			return item("Result", "" + error.isEmpty(), "Roles", error.isEmpty() ? s.get("Roles") : "", "TypeOfError", error);
		});
		routes.put("student/information", q -> xml(mine("student", q), "BJMC", "DZYX", "JTDZ", "JTLXDH", "QQ", "YDDH", "JTLXR", "XH", "XSXM", "XB"));
		routes.put("student/password", q -> {
			Map<String, String> s = find("student", "UserName", q.get("UserName"));
			if (s != null)
				s.put("PassWord", q.get("PassWord"));
			return item("Result", "" + (s != null));
		});
		routes.put("update.xml", q -> {
			List<Map<String, String>> u = rows("update");
			return "<update>" + fields(u.isEmpty() ? Map.of() : u.get(u.size() - 1), "url", "name", "version") + "</update>";
		});
		routes.put("notice/list", q -> {
			List<Map<String, String>> newer = new ArrayList<>();
			for (Map<String, String> n : rows("notice"))
				if (q.get("AddDate") == null || q.get("AddDate").equals("null") || digits(n.get("AddDate")).compareTo(digits(q.get("AddDate"))) > 0)
					newer.add(n);
			return xml(newer, "ID", "Title", "AddDate", "ClassId", "NewSource");
		});
		routes.put("notice/detail", q -> xml(byId("notice", "ID", q.get("ID")), "NewContent"));
		routes.put("moi/unit", q -> xml(mine("moi_unit", q), "DWDH", "DWDQ", "DWMC", "JSSJ", "KSSJ", "SXDZ", "SXLX", "GZMS"));
		routes.put("gt/subject", q -> xml(mine("gt_subject", q), "KCBH", "KTBT", "KTBZ", "KTJJ", "KTLX", "TJSJ"));
		routes.put("gp/company/add", q -> {
			rows("gp_company").add(copy(q, "UserName", "DWMC", "SXDZ", "DWDH", "KSSJ", "JSSJ", "GZMS"));
			return item("Result", "true");
		});
		routes.put("gp/company/update", q -> {
			Map<String, String> c = find("gp_company", "UserName", q.get("UserName"));
			if (c != null)
				c.putAll(copy(q, "KSSJ", "JSSJ", "GZMS"));
			return item("Result", "" + (c != null));
		});
		for (String m : new String[] { "moi", "gt", "gp" }) {
			// gt names its diary and question/assignment ids BYSJZJBH and BYSJTWBH
			String w = m.equals("gt") ? "BYSJZJBH" : "ZJBH", t = m.equals("gt") ? "BYSJTWBH" : "TWBH";
			String weekly = m + "_weekly", question = m + "_question", homework = m + "_homework";
			routes.put(m + "/tutor", q -> xml(mine(m + "_tutor", q), "JGH", "XM", "XB", "YDSJHM1", "YDSJHM2", "QQ", "DZYX"));
			routes.put(m + "/score/student", q -> xml(mine(m + "_score", q), "JSXM", "ZZCJ"));
			routes.put(m + "/weekly/list", q -> xml(mine(weekly, q), "JSSJ", w, "KSSJ", "PYZT", "TJSJ", "ZC"));
			routes.put(m + "/weekly/detail", q -> xml(byId(weekly, w, q.get(w)), "PY", "PYSJ", "PYZT", "ZJNR"));
			routes.put(m + "/weekly/add", q -> {
				Map<String, String> r = add(weekly, w, copy(q, "UserName", "ZJNR", "KSSJ", "JSSJ"));
				r.put("ZC", "" + mine(weekly, q).size());
				r.put("PYZT", "False");
				return item("Result", "true", w, r.get(w), "ZC", r.get("ZC"));
			});
			routes.put("newmessage/" + m + "/weekly/commented", q -> xml(mine(weekly, q, "PYZT", "True"), w));
			routes.put(m + "/question/list", q -> xml(mine(question, q), t, "BT", "TJSJ", "ZT"));
			routes.put(m + "/question/detail", q -> xml(byId(question, t, q.get(t)), "HF", "HFSJ", "NR", "ZT"));
			routes.put(m + "/question/add", q -> {
				Map<String, String> r = add(question, t, copy(q, "UserName", "BT", "NR"));
				r.put("ZT", "0");
				if (m.equals("moi"))
					return "[{\"Result\":\"true\",\"TWBH\":\"" + r.get(t) + "\",\"TJSJ\":\"" + r.get("TJSJ") + "\"}]";
				return item("Result", "true", t, r.get(t), "TJSJ", r.get("TJSJ"));
			});
			routes.put("newmessage/" + m + "/question/replied", q -> xml(mine(question, q, "ZT", "1"), t));
			routes.put(m + "/homework/list", q -> xml(mine(homework, q), t, "BT", "TJSJ", "ZT"));
			routes.put(m + "/homework/detail", q -> xml(byId(homework, t, q.get(t)), "HF", "HFSJ", "NR", "ZT"));
			routes.put(m + "/homework/answer", q -> {
				Map<String, String> h = find(homework, t, q.get("TWBH"));
				if (h != null)
					h.putAll(Map.of("HF", q.getOrDefault("HF", ""), "HFSJ", now(), "ZT", "1"));
				return item("Result", "" + (h != null), "HFSJ", h == null ? "" : h.get("HFSJ"));
			});
			routes.put("newmessage/" + m + "/homework/new", q -> xml(mine(homework, q, "ZT", "0"), t, "BT", "TJSJ", "ZT"));
		}
	}

	/** Rows of the table whose UserName is the request's and whose other fields match the name/value pairs given. */
	private List<Map<String, String>> mine(String table, Map<String, String> q, String... match) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> r : byId(table, "UserName", q.get("UserName"))) {
			boolean ok = true;
			for (int i = 0; i < match.length; i += 2)
				ok &= match[i + 1].equals(r.get(match[i]));
			if (ok)
				list.add(r);
		}
		return list;
	}

	private List<Map<String, String>> byId(String table, String field, String value) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> r : rows(table))
			if (r.get(field) != null && r.get(field).equals(value))
				list.add(r);
		return list;
	}

	private Map<String, String> find(String table, String field, String value) {
		List<Map<String, String>> list = byId(table, field, value);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Stores the row under the table's next id (one past the largest) with the time of now as TJSJ. */
	private Map<String, String> add(String table, String idField, Map<String, String> row) {
		long id = 0;
		for (Map<String, String> r : rows(table))
			id = Math.max(id, Long.parseLong(r.get(idField)));
		row.put(idField, "" + (id + 1));
		row.put("TJSJ", now());
		rows(table).add(row);
		return row;
	}

	private static Map<String, String> copy(Map<String, String> q, String... fields) {
		Map<String, String> row = new HashMap<>();
		for (String f : fields)
			row.put(f, q.getOrDefault(f, ""));
		return row;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A date's digit groups, each at least two wide, so that dates compare as strings. */
	private static String digits(String date) {
		StringBuilder b = new StringBuilder();
		for (String g : date.split("\\D+"))
			b.append(g.length() == 1 ? "0" + g : g);
		return b.toString();
	}

	private static String item(String... pairs) {
		Map<String, String> row = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2)
			row.put(pairs[i], pairs[i + 1]);
		return xml(List.of(row), row.keySet().toArray(new String[0]));
	}

	private static String xml(List<Map<String, String>> rows, String... fields) {
		StringBuilder b = new StringBuilder("<Root>");
		for (Map<String, String> r : rows)
			b.append("<Item>").append(fields(r, fields)).append("</Item>");
		return b.append("</Root>").toString();
	}

	private static String fields(Map<String, String> row, String... fields) {
		StringBuilder b = new StringBuilder();
		for (String f : fields) {
			String v = row.getOrDefault(f, "");
			b.append('<').append(f).append('>').append(v.replace("&", "&amp;").replace("<", "&lt;")).append("</").append(f).append('>');
		}
		return b.toString();
	}

	/** The members of a flat JSON object, as text. */
	static Map<String, String> json(String s) {
		Map<String, String> m = new HashMap<>();
		int[] p = { 0 };
		for (int k; (k = s.indexOf('"', p[0])) >= 0;) {
			p[0] = k + 1;
			String key = string(s, p);
			p[0] = s.indexOf(':', p[0]) + 1;
			while (Character.isWhitespace(s.charAt(p[0])))
				p[0]++;
			if (s.charAt(p[0]) == '"') {
				p[0]++;
				m.put(key, string(s, p));
			} else {
				int e = p[0];
				while (",}".indexOf(s.charAt(e)) < 0)
					e++;
				m.put(key, s.substring(p[0], e).trim());
				p[0] = e;
			}
		}
		return m;
	}

	/** Reads a JSON string whose opening quote is just before p[0], leaving p[0] after its closing quote. */
	private static String string(String s, int[] p) {
		StringBuilder b = new StringBuilder();
		for (char c; (c = s.charAt(p[0]++)) != '"';) {
			if (c == '\\') {
				c = s.charAt(p[0]++);
				if (c == 'u') {
					c = (char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16);
					p[0] += 4;
				} else if ("bfnrt".indexOf(c) >= 0)
					c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
			}
			b.append(c);
		}
		return b.toString();
	}
}
