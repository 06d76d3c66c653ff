// Stands in for the app's PHP backend (index.php/... and homework/photos/...): one HTTP server on 127.0.0.1:80,
// state in memory, seeded from <stubs.data>/backend.tsv and the photos under <stubs.data>/photos.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
	static final int PAGE = 5;
	static final long START_XUEFEN = 100, START_FEN = 1000; // a new user gets 100 学分 and 10 元
	static final String NO_ONE = "查无此人", MINE = "我的作业", BOUGHT = "已购买", BUY = "立即购买";
	// withdraw type the app sends, key in tongji/moneyhuizong
	static final String[][] CHANNELS = {{"移动提现", "yingdong"}, {"联通提现", "liantong"}, {"电信提现", "dianxin"}, {"Q 币提现", "QQ"}};

	static class Row { int id; User user; String time; }
	static final class User extends Row {
		String imei; long xuefen = START_XUEFEN, fen = START_FEN, heardFen = START_FEN;
		final Map<String, String> f = new HashMap<String, String>(); // nick, sex, grade, school, phone, QQ
	}
	static final class Homework extends Row {
		long fen; String imageName, description, school, grade;
		final Set<User> buyers = new LinkedHashSet<User>();
	}
	// kind "xuefen" (amount in 学分), "yue" (分) or "tixian" (分): label is qudao / type
	static final class Rec extends Row { String kind, label, account, status; long amount; }
	static final class Notice extends Row { String title, content; }

	static final Map<String, User> users = new HashMap<String, User>();
	static final List<Homework> homework = new ArrayList<Homework>();
	static final List<Rec> recs = new ArrayList<Rec>();
	static final List<Notice> notices = new ArrayList<Notice>();
	static final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	static Path data;
	private static boolean started;

	/** Starts the server on daemon threads unless something already answers on 127.0.0.1:80. */
	public static synchronized void start() {
		if (started) return;
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", 80), 1000);
			started = true;
			return;
		} catch (IOException nothingThere) {
		}
		try {
			data = Paths.get(System.getProperty("stubs.data", "stubs/data"));
			load();
			final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			server.createContext("/", Backend::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend");
				t.setDaemon(true);
				return t;
			}));
			Thread starter = new Thread(server::start); // the dispatcher thread inherits daemon from its starter
			starter.setDaemon(true);
			starter.start();
			starter.join();
			started = true;
		} catch (BindException another) { // another class loader got there first
			started = true;
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in did not start", e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("backend stand-in on http://127.0.0.1:80/");
		Thread.currentThread().join();
	}

	static void load() throws IOException {
		for (String line : Files.readAllLines(data.resolve("backend.tsv"), UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) continue;
			String[] f = line.split("\t", -1);
			User u = users.get(f[1]);
			if (f[0].equals("notice")) {
				Notice n = add(notices, new Notice(), null, f[1]);
				n.title = f[2];
				n.content = f[3];
			} else if (f[0].equals("register")) {
				u = register(f[1], f[2]);
				String[] keys = {"nick", "sex", "grade", "school", "phone", "QQ"};
				for (int i = 0; i < keys.length; i++) u.f.put(keys[i], f[3 + i]);
			} else if (f[0].equals("upload")) {
				addHomework(u, f[2], fen(f[3]), f[4], f[5]);
			} else if (f[0].equals("buy")) {
				check(line, buy(u, homework.get(Integer.parseInt(f[3]) - 1), f[2], "0").startsWith("{"));
			} else if (f[0].equals("convert")) {
				check(line, u.xuefen >= Long.parseLong(f[3]));
				convert(u, f[2], Long.parseLong(f[3]));
			} else if (f[0].equals("tixian")) {
				check(line, u.fen >= fen(f[4]));
				withdraw(u, f[2], f[3], fen(f[4]), f[5]).status = f[6];
			} else {
				check(line, false);
			}
		}
		for (User u : users.values()) u.heardFen = u.fen;
	}

	static void check(String line, boolean ok) throws IOException {
		if (!ok) throw new IOException("backend.tsv: cannot replay: " + line);
	}

	// ---- HTTP ----

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/homework/photos/")) {
				photo(ex, path.substring("/homework/photos/".length()));
				return;
			}
			Map<String, String> p = new HashMap<String, String>();
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			form(ex.getRequestURI().getRawQuery(), p);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) multipart(body, type, p, files);
			else form(new String(body, UTF_8), p);
			String reply;
			synchronized (Backend.class) {
				reply = route(path.replaceFirst("^/index\\.php/", ""), p, files);
			}
			if (reply == null) send(ex, 404, "text/plain", "Not Found".getBytes(UTF_8));
			else send(ex, 200, "text/html; charset=utf-8", reply.getBytes(UTF_8));
		} catch (IllegalArgumentException bad) { // a request the service cannot take
			send(ex, 400, "text/plain", "Bad Request".getBytes(UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", "Internal Server Error".getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}

	static void photo(HttpExchange ex, String name) throws IOException {
		byte[] b = uploads.get(name);
		Path file = data.resolve("photos").resolve(name.replace("..", "").replaceFirst("^/+", ""));
		if (b == null && Files.isRegularFile(file)) b = Files.readAllBytes(file);
		if (b == null) send(ex, 404, "text/plain", "Not Found".getBytes(UTF_8));
		else send(ex, 200, "image/jpeg", b);
	}

	static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
		}
	}

	// multipart/form-data: text fields go to p, file parts (those with a filename) to files
	static void multipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> files) {
		String boundary = "--" + type.replaceFirst(".*boundary=\"?", "").replaceFirst("[\";].*", "");
		String all = new String(body, ISO_8859_1); // one char per byte
		for (String part : all.split("\r\n" + java.util.regex.Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0) continue;
			String head = part.substring(0, end);
			String name = head.replaceFirst("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
			byte[] value = part.substring(end + 4).getBytes(ISO_8859_1);
			if (head.contains("filename=")) files.put(name, value);
			else p.put(name, new String(value, UTF_8));
		}
	}

	// ---- endpoints ----

	static String route(String path, Map<String, String> p, Map<String, byte[]> files) {
		final User u = users.get(String.valueOf(p.get("IMEI")));
		String last = p.get("ID");
		if (path.equals("Register")) {
			if (u != null) return "欢迎回来，" + u.f.get("nick") + "！";
			if (empty(p.get("IMEI"))) throw new IllegalArgumentException("Register without an IMEI");
			register(p.get("IMEI"), now());
			return "注册成功，赠送您" + START_XUEFEN + "学分和" + yuan(START_FEN) + "元！";
		}
		if (path.equals("Register/jiancha")) {
			boolean grew = u != null && u.fen > u.heardFen;
			if (u != null) u.heardFen = u.fen;
			// illegal: the genuine signing hash (qianming) is unknown to this stand-in, so every copy is refused
			return "{\"jiancha\":" + obj("illegal", "1", "sound", grew ? "1" : "0") + "}";
		}
		if (path.equals("Gonggao/msgtitle")) {
			return page(notices, n -> true, last, "minxi", n -> obj("ID", n.id, "title", n.title, "content", n.content, "date", n.time));
		}
		if (path.equals("Homework/allHomeworkList")) return homeworkPage(u, last, h -> true);
		if (path.equals("Homework/gradHomeworkList")) return homeworkPage(u, last, h -> u != null && h.grade.equals(u.f.get("grade")));
		if (path.equals("Homework/purchaseHomeworkList")) return homeworkPage(u, last, h -> h.buyers.contains(u));
		if (path.equals("tongji/myhomework")) return homeworkPage(u, last, h -> h.user == u);
		if (path.equals("tongji/moneymingxi")) {
			return page(recs, r -> r.kind.equals("tixian"), last, "list",
					r -> obj("ID", r.id, "time", r.time, "type", r.label, "userID", r.user.id, "money", yuan(r.amount)));
		}
		if (path.equals("tongji/moneyhuizong")) {
			String[] kv = new String[CHANNELS.length * 2];
			for (int i = 0; i < CHANNELS.length; i++) {
				long sum = 0;
				for (Rec r : recs) if (r.kind.equals("tixian") && r.user == u && r.label.equals(CHANNELS[i][0])) sum += r.amount;
				kv[2 * i] = CHANNELS[i][1];
				kv[2 * i + 1] = yuan(sum);
			}
			return obj((Object[]) kv);
		}
		if (path.equals("tongji/myxuefen")) {
			return page(recs, r -> r.kind.equals("xuefen") && r.user == u, last, "list",
					r -> obj("ID", r.id, "qudao", r.label, "time", r.time, "xuefen", r.amount));
		}
		if (path.equals("tongji/myyue")) {
			return page(recs, r -> r.kind.equals("yue") && r.user == u, last, "list",
					r -> obj("ID", r.id, "type", r.label, "time", r.time, "money", yuan(r.amount)));
		}
		if (path.equals("tongji/mytixian")) {
			return page(recs, r -> r.kind.equals("tixian") && r.user == u, last, "list",
					r -> obj("ID", r.id, "time", r.time, "money", yuan(r.amount), "zhanghu", r.account, "shenhe", r.status));
		}
		if (!path.equals("Homework") && !path.equals("Homework/purchase") && !path.matches("(UserProfile|tixian)/.*")) return null;
		if (u == null) return NO_ONE;
		if (path.equals("Homework")) return upload(u, p, files.isEmpty() ? null : files.values().iterator().next());
		if (path.equals("Homework/purchase")) {
			Homework h = null;
			for (Homework x : homework) if (String.valueOf(x.id).equals(p.get("homeworkID"))) h = x;
			return h == null ? "作业不存在" : buy(u, h, now(), p.get("listID"));
		}
		if (path.equals("UserProfile/mine")) {
			long withdrawn = 0, sold = 0, own = 0, bought = 0;
			for (Rec r : recs) {
				if (r.user == u && r.kind.equals("tixian")) withdrawn += r.amount;
				if (r.user == u && r.kind.equals("yue") && r.label.equals("出售作业")) sold += r.amount;
			}
			for (Homework h : homework) {
				if (h.user == u) own++;
				if (h.buyers.contains(u)) bought++;
			}
			return "{\"profile\":" + obj("name", u.f.get("nick"), "sex", u.f.get("sex"), "grade", u.f.get("grade"),
					"school", u.f.get("school"), "xuefenbalance", u.xuefen, "moneybalance", yuan(u.fen), "tixiantotal", yuan(withdrawn),
					"moneysale", yuan(sold), "counthomework", own, "countpurchase", bought) + "}";
		}
		if (path.equals("UserProfile/index")) {
			return "{\"profile\":" + obj("userID", u.id, "name", u.f.get("nick"), "sex", u.f.get("sex"), "grade", u.f.get("grade"),
					"school", u.f.get("school"), "phone", u.f.get("phone"), "QQ", u.f.get("QQ")) + "}";
		}
		if (path.matches("UserProfile/(nickname|sex|grade|phone|QQ|school)")) {
			String key = path.endsWith("nickname") ? "nick" : path.substring("UserProfile/".length());
			if (!empty(p.get(key))) u.f.put(key, p.get(key).trim());
			return u.f.get(key);
		}
		if (path.equals("tixian/index")) return balance(u, "0");
		if (path.equals("tixian/xuefenzhuanhuan")) {
			long x = num(p.get("xuefen"));
			if (x <= 0) return balance(u, "请输入要转换的学分！");
			if (x > u.xuefen) return balance(u, "学分不足！");
			Rec r = convert(u, now(), x);
			return balance(u, "成功将" + x + "学分转换为" + yuan(r.amount) + "元！");
		}
		if (path.equals("tixian/tixian")) {
			String type = String.valueOf(p.get("type"));
			long amount = fen(p.get("money"));
			boolean known = false;
			for (String[] c : CHANNELS) known |= c[0].equals(type);
			if (!known || (type.equals(CHANNELS[3][0]) ? amount != 500 && amount != 110 : amount != 1000)) return "提现金额有误！";
			if (empty(p.get("zhanghu"))) return "请填写提现账号！";
			if (u.fen < amount) return "余额不足，无法提现！";
			withdraw(u, now(), type, amount, p.get("zhanghu").trim());
			return "恭喜您，提现成功！";
		}
		return null;
	}

	static String homeworkPage(final User viewer, String last, Predicate<Homework> keep) {
		return page(homework, keep, last, "list", h -> obj("ID", h.id, "school", h.school, "grade", h.grade, "time", h.time,
				"description", h.description, "imageName", h.imageName, "price", h.fen * 6 / 5, "purchaseNO", h.buyers.size(),
				"name", h.user.f.get("nick"), "purchase", status(h, viewer)));
	}

	static String status(Homework h, User viewer) {
		return h.user == viewer ? MINE : h.buyers.contains(viewer) ? BOUGHT : BUY;
	}

	static String balance(User u, String message) {
		return "{\"profile\":" + obj("moneybalance", yuan(u.fen), "xuefenbalance", u.xuefen, "message", message) + "}";
	}

	// ---- the actions (live requests and the seed file both go through these) ----

	static User register(String imei, String time) {
		User u = new User();
		u.id = 10001 + users.size();
		u.time = time;
		u.imei = imei;
		u.f.put("nick", "同学" + u.id);
		u.f.put("sex", "男生");
		u.f.put("grade", "初二");
		u.f.put("school", "未填写");
		u.f.put("phone", "未填写");
		u.f.put("QQ", "未填写");
		users.put(imei, u);
		rec("xuefen", u, time, "注册赠送", START_XUEFEN);
		rec("yue", u, time, "注册赠送", START_FEN);
		return u;
	}

	static String upload(User u, Map<String, String> p, byte[] photo) {
		if (photo == null || photo.length == 0) return "请先拍摄作业照片！";
		if (empty(p.get("description"))) return "请填写作业描述！";
		long fen = fen(p.get("price"));
		if (fen < 10 || fen > 100 || fen % 10 != 0) return "请选择销售价格！";
		try {
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(photo));
			if (img == null) return "照片格式有误！";
			String dir = new SimpleDateFormat("yyyyMMdd").format(new Date()), file = "hw" + (homework.size() + 1) + ".jpg";
			uploads.put(dir + "/" + file, photo);
			uploads.put(dir + "/m_" + file, thumbnail(img));
			addHomework(u, now(), fen, dir + "/" + file, p.get("description").trim());
			return "作业上传成功！";
		} catch (IOException e) {
			return "照片格式有误！";
		}
	}

	// the smaller m_ copy: longer side at most 160 px
	static byte[] thumbnail(BufferedImage img) throws IOException {
		double k = Math.min(1, 160.0 / Math.max(img.getWidth(), img.getHeight()));
		int w = Math.max(1, (int) Math.round(img.getWidth() * k)), h = Math.max(1, (int) Math.round(img.getHeight() * k));
		BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = small.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(img, 0, 0, w, h, null);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(small, "jpg", out);
		return out.toByteArray();
	}

	static void addHomework(User u, String time, long fen, String imageName, String description) {
		Homework h = add(homework, new Homework(), u, time);
		h.fen = fen;
		h.imageName = imageName;
		h.description = description;
		h.school = u.f.get("school");
		h.grade = u.f.get("grade");
	}

	// the buyer pays the price in 学分 (1 元 = 120 学分), the author earns it in 元
	static String buy(User u, Homework h, String time, String listId) {
		if (h.user != u && !h.buyers.contains(u)) {
			long price = h.fen * 6 / 5;
			if (u.xuefen < price) return "积分不足";
			u.xuefen -= price;
			h.buyers.add(u);
			h.user.fen += h.fen;
			rec("xuefen", u, time, "购买作业", -price);
			rec("yue", h.user, time, "出售作业", h.fen);
		}
		return "{\"profile\":" + obj("purchaseNO", h.buyers.size(), "goumai", status(h, u), "listID", listId) + "}";
	}

	static Rec convert(User u, String time, long xuefen) {
		u.xuefen -= xuefen;
		u.fen += xuefen * 100 / 120;
		rec("xuefen", u, time, "学分转换", -xuefen);
		return rec("yue", u, time, "学分转换", xuefen * 100 / 120);
	}

	static Rec withdraw(User u, String time, String type, long fen, String account) {
		u.fen -= fen;
		rec("yue", u, time, type, -fen);
		Rec r = rec("tixian", u, time, type, fen);
		r.account = account;
		r.status = "审核中";
		return r;
	}

	static Rec rec(String kind, User u, String time, String label, long amount) {
		Rec r = add(recs, new Rec(), u, time);
		r.kind = kind;
		r.label = label;
		r.amount = amount;
		return r;
	}

	static <T extends Row> T add(List<T> rows, T row, User u, String time) {
		row.id = rows.size() + 1;
		row.user = u;
		row.time = time;
		rows.add(row);
		return row;
	}

	// ---- helpers ----

	// newest first, PAGE rows older than the last ID shown; a bare 0 when nothing is left
	static <T extends Row> String page(List<T> rows, Predicate<T> keep, String last, String key, Function<T, String> json) {
		long before = num(last);
		StringBuilder sb = new StringBuilder();
		int n = 0;
		for (int i = rows.size() - 1; i >= 0 && n < PAGE; i--) {
			T r = rows.get(i);
			if (keep.test(r) && (before <= 0 || r.id < before)) sb.append(n++ == 0 ? "" : ",").append(json.apply(r));
		}
		return n == 0 ? "0" : "{\"" + key + "\":[" + sb + "]}";
	}

	// {"k":"v",...}: every value as a JSON string
	static String obj(Object... kv) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < kv.length; i += 2) {
			sb.append(i == 0 ? "\"" : ",\"").append(kv[i]).append("\":\"");
			for (char c : String.valueOf(kv[i + 1]).toCharArray()) {
				if (c == '"' || c == '\\') sb.append('\\').append(c);
				else if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
			sb.append('"');
		}
		return sb.append('}').toString();
	}

	static String yuan(long fen) {
		return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
	}

	static long fen(String yuan) {
		try {
			return new BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static long num(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty() || s.equals("null");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
